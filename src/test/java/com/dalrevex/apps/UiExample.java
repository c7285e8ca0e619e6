package com.dalrevex.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.dalrevex.apps.widgets.MiniGrid;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI helpers as the app uses them: a MiniGrid of five views, an insert, and a presenter. */
@RunWith(RobolectricTestRunner.class)
public class UiExample {
    static class TitlePresenter extends ViewPresenter {
        TitlePresenter(View view) {
            super(view);
        }

        @Override
        protected void onInitView(View view) {
            System.out.println("onInitView: found title view " + findView("title"));
        }

        @Override
        protected void onDataBound(Object data) {
            ((TextView) findView("title")).setText(String.valueOf(data));
            System.out.println("onDataBound: title now reads '" + ((TextView) findView("title")).getText() + "'");
        }
    }

    private static void printPositions(String when, MiniGrid grid) {
        System.out.println(when + ":");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            System.out.println("  " + child.getTag() + " at (" + child.getLeft() + ", " + child.getTop() + ") size "
                    + child.getWidth() + "x" + child.getHeight());
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniGrid grid = new MiniGrid(activity);
        grid.setColumns(3);
        for (int i = 0; i < 5; i++) {
            View view = new View(activity);
            view.setTag("view" + i);
            grid.addView(view, new ViewGroup.LayoutParams(30 + 10 * i, 20 + 5 * i));
        }
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        printPositions("five views in three columns of a 300 px grid", grid);

        View inserted = new View(activity);
        inserted.setTag("inserted");
        grid.addView(inserted, 1, new ViewGroup.LayoutParams(10, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        printPositions("after inserting at index 1 and the 250 ms animation", grid);

        FrameLayout card = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setId(activity.getResources().getIdentifier("title", "id", activity.getPackageName()));
        card.addView(title);
        TitlePresenter presenter = new TitlePresenter(card);
        presenter.bind("Night Express");
        presenter.bind("Steam Train");
        System.out.println("view tagged with its presenter: " + (card.getTag() == presenter));
    }
}
