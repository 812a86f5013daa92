/*
 * Checks the caps adapter inside a real RecyclerView under Robolectric. The first test marks one
 * cap as seen through the shared helper, binds two caps and lays the list out by hand so that rows
 * exist, then reads each row's layout size and label visibility. The second test checks that a
 * long press reports whatever the adapter's long-click listener returned. The tear-down clears the
 * helper's preferences file, so a seen mark never carries into the next test.
 */
package com.sysabex.bip.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selradex.caps.helper.LayoutType;
import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import o.CapsHelper;
import o.ServiceLocator;

/**
 * The caps list: each cap's row is sized from its picture (full width, height kept in proportion), and a cap
 * the user has not seen yet carries the "new" label.
 */
@RunWith(RobolectricTestRunner.class)
public class CapsRecyclerViewAdapterTest {

    /**
     * Each test sets this and tearDown reads it, so every test must assign it before anything can
     * fail.
     */
    private Activity activity;

    @After
    public void tearDown() {
        activity.getSharedPreferences(CapsHelper.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void fullListSizesRowsFromThePictureAndLabelsUnseenCaps() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Through the adapter's own (shared) helper: it keeps the preferences of the application that first asked for it.
        ServiceLocator.get(CapsHelper.class).markSeen("cap-seen");
        // The last two numbers are the picture size, as the assertions below read them: the row is
        // 300 wide, so this 100 by 50 picture gives a row 300 * 50 / 100 = 150 high.
        GalleryCap seen = new GalleryCap("cap-seen", "file:///caps/none/seen.png", false, Collections.<String>emptyList(), false, 100, 50);
        // The same width with a height of 200 gives 300 * 200 / 100 = 600, four times the first
        // row.
        GalleryCap unseen = new GalleryCap("cap-new", "file:///caps/none/new.png", false, Collections.<String>emptyList(), false, 100, 200);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CapsRecyclerViewAdapter(activity, Arrays.asList(seen, unseen), LayoutType.FULL, 300, 400));
        activity.setContentView(list);
        // Robolectric runs no layout pass on its own. An exact 300 by 2000 measure and layout
        // makes the layout manager bind rows, and 2000 holds both rows (150 + 600 = 750), so
        // neither position lookup comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);

        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(300, first.getLayoutParams().width);
        assertEquals(150, first.getLayoutParams().height);
        assertEquals(600, second.getLayoutParams().height);
        assertEquals(View.GONE, first.findViewById(R.id.rm_newLabel).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rm_newLabel).getVisibility());
    }

    @Test
    public void longPressTheListenerHandlesIsReportedHandled() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryCap cap = new GalleryCap("cap", "file:///caps/none/cap.png", false, Collections.<String>emptyList(), false, 100, 50);
        CapsRecyclerViewAdapter adapter = new CapsRecyclerViewAdapter(activity, Collections.singletonList(cap), LayoutType.FULL, 300, 400);
        adapter.onItemLongClickListener = v -> true;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);

        // performLongClick returns the long-click result, so true here shows that the adapter
        // passes on the true from onItemLongClickListener.
        assertTrue(list.getLayoutManager().findViewByPosition(0).performLongClick());
    }
}
