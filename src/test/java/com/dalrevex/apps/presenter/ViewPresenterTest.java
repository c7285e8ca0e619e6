package com.dalrevex.apps.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPresenterTest {
    static class TitlePresenter extends ViewPresenter {
        int inits = 0;
        View title;
        final List<Object> bound = new ArrayList<Object>();

        TitlePresenter(View view) {
            super(view);
        }

        @Override
        protected void onInitView(View view) {
            inits++;
            title = findView("title");
        }

        @Override
        protected void onDataBound(Object data) {
            bound.add(data);
        }
    }

    @Test
    public void bindInitsOnceAndFindsChildByIdName() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        TextView title = new TextView(context);
        int id = context.getResources().getIdentifier("title", "id", context.getPackageName());
        assertNotEquals(0, id);
        title.setId(id);
        root.addView(title);

        TitlePresenter presenter = new TitlePresenter(root);
        presenter.bind("first");
        presenter.bind("second");

        assertEquals(1, presenter.inits);
        assertEquals(Arrays.asList("first", "second"), presenter.bound);
        assertSame(title, presenter.title);
        assertSame(presenter, root.getTag());
        assertNull(presenter.findView("missing"));

        boolean[] clicked = {false};
        presenter.setClickListener(v -> clicked[0] = true);
        root.performClick();
        assertTrue(clicked[0]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullViewIsRefused() {
        new TitlePresenter(null);
    }
}
