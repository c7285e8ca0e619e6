/*
 * On each animation frame, moves a grid child along a straight line by writing the blended
 * position into its locked params. It then requests a layout so that onLayout places the child
 * there.
 */
package com.dalrevex.apps.widgets;

import android.animation.ValueAnimator;
import android.view.View;

final class CellMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MiniGrid grid;
    final MiniGrid.LayoutParams lpChild;
    final int fromX;
    final int toX;
    final int fromY;
    final int toY;
    final View child;
    
    CellMoveUpdateListener(MiniGrid grid, MiniGrid.LayoutParams lpChild, int fromX, int toX, int fromY, int toY, View child) {
        this.grid = grid;
        this.lpChild = lpChild;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.child = child;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // Linear blend cast to int: fromX 100 and toX 200 at value 0.25 give 125.
        lpChild.posX = (int) (fromX * (1F - value) + toX * value);
        lpChild.posY = (int) (fromY * (1F - value) + toY * value);
        child.requestLayout();
    }
}
