package com.dalrevex.apps.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniGridTest {
    private Activity activity;
    private MiniGrid grid;

    @Before
    public void layOutFiveViews() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new MiniGrid(activity);
        grid.setColumns(3);
        int[][] sizes = {{40, 30}, {60, 20}, {50, 50}, {30, 30}, {20, 10}};
        for (int[] size : sizes) {
            grid.addView(new View(activity), new ViewGroup.LayoutParams(size[0], size[1]));
        }
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // 300 px in 3 columns: cells of 100 x 50; every child is 60 x 50, centred in its cell
    private void assertChildrenInOrderedCells() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            assertEquals("width of " + i, 60, child.getWidth());
            assertEquals("height of " + i, 50, child.getHeight());
            assertEquals("left of " + i, (i % 3) * 100 + 20, child.getLeft());
            assertEquals("top of " + i, (i / 3) * 50, child.getTop());
        }
    }

    @Test
    public void childrenTakeLargestSizeCentredInTheirCells() {
        assertEquals(5, grid.getChildCount());
        assertChildrenInOrderedCells();
    }

    @Test
    public void verticalPaddingSurroundsTheRowsOnce() {
        grid.setPadding(0, 7, 0, 7);
        settle();
        assertEquals(2 * 50 + 14, grid.getHeight());
        assertEquals(7, grid.getChildAt(0).getTop());
        assertEquals(7 + 50, grid.getChildAt(3).getTop());

        // an exact 120 px leaves 106 px for two rows of 53 px
        grid.setLayoutParams(new FrameLayout.LayoutParams(300, 120));
        settle();
        assertEquals(120, grid.getHeight());
        assertEquals(7 + 53 + 1, grid.getChildAt(3).getTop());
    }

    @Test
    public void insertMovesLaterChildrenOnAndRemovalMovesThemBack() {
        View moved = grid.getChildAt(1);
        View inserted = new View(activity);
        grid.addView(inserted, 1, new ViewGroup.LayoutParams(10, 10));
        settle();
        assertEquals(6, grid.getChildCount());
        assertEquals(200 + 20, moved.getLeft());
        assertChildrenInOrderedCells();

        grid.removeView(inserted);
        settle();
        assertEquals(100 + 20, moved.getLeft());
        assertChildrenInOrderedCells();
    }
}
