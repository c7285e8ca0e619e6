/*
 * Runnable posted to the grid with a delay; when it runs it starts the given animator, so cell
 * moves are staggered.
 */
package com.dalrevex.apps.widgets;

import android.animation.ValueAnimator;

final class DelayedAnimatorStarter implements Runnable {
    final MiniGrid grid;
	final ValueAnimator animation;
    
    DelayedAnimatorStarter(MiniGrid grid, ValueAnimator animation) {
        this.grid = grid;
        this.animation = animation;
    }

    @Override
    public final void run() {
        animation.start();
    }
}
