/*
 * Closes one cell-move animation. A normal end unlocks the child's params and requests a layout,
 * so the grid places the child by its cell again. Any end removes the entry for those params from
 * the grid's animator map.
 */
package com.dalrevex.apps.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CellMoveAnimatorListener extends AnimatorListenerAdapter {
    final MiniGrid grid;
	final MiniGrid.LayoutParams lpChild;
	final View child;
	boolean cancelled = false;
    
    CellMoveAnimatorListener(MiniGrid grid, MiniGrid.LayoutParams lpChild, View child) {
        super();
        this.grid = grid;
        this.lpChild = lpChild;
        this.child = child;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        // release
        if (!cancelled) {
            // A cancelled run leaves the lock alone, since the grid cancels only to start a new
            // move on the same params.
            lpChild.locked = false;
          child.requestLayout();
        }
        if (grid.runningAnimators.containsKey(lpChild)) {
        	grid.runningAnimators.remove(lpChild);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
