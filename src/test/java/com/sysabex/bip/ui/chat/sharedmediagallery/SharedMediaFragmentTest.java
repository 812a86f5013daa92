/*
 * Tests of the Photos tab built by `SharedMediaPagerAdapter`, hosted in a bare `FragmentActivity`
 * with a `ViewPager`. Each test selects page 1, idles the looper so the fragment is created, then
 * measures and lays out its view at a fixed size so the grid has children. The first test checks
 * that only types 4 and 33 are listed and that a tap starts the viewer with the tapped pid. The
 * second places two photos in different months, long-presses the first month's grid and deletes,
 * checking that only the selected row is removed.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pager's Photos tab lists only the chat's photos; a tap opens the viewer over that tab's media. */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaFragmentTest {

    private static final String JID = "905301112266@bip.test";

    @Test
    public void photosTabListsPhotosAndOpensViewer() {
        Application app = RuntimeEnvironment.getApplication();
        SharedMediaActivityTest.insert(app, "tp1", JID, 4, 1_000L);
        SharedMediaActivityTest.insert(app, "tp2", JID, 33, 2_000L);
        SharedMediaActivityTest.insert(app, "tv1", JID, 6, 3_000L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The pager needs a view id, because the fragment manager places its fragments into the
        // container by id.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        SharedMediaPagerAdapter tabs = new SharedMediaPagerAdapter(host, host.getSupportFragmentManager(), JID);
        pager.setAdapter(tabs);
        pager.setCurrentItem(1, false);
        // Runs the fragment transactions queued by `setAdapter` and `setCurrentItem`, so the
        // page's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photos", tabs.getPageTitle(1).toString());

        // `instantiateItem` is used here to reach the fragment shown at position 1.
        View page = ((SharedMediaFragment) tabs.instantiateItem(pager, 1)).getView();
        // Exact 1080×1920 specs; with `measure(0, 0)` the grid may lay out no children, and
        // `getChildAt(1)` would be null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        GridView grid = page.findViewById(R.id.gridView);
        // 2 = `tp1` and `tp2`; `tv1` is not a photo and stays out of this tab.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SharedMediaBigImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tp2", open.getStringExtra("SHAREDMEDIA_PID_KEY"));
        // The viewer receives type 1 along with the pid; the -1 default makes a missing extra fail
        // the check.
        assertEquals(1, open.getIntExtra("SHAREDMEDIA_TYPE_KEY", -1));
    }

    @Test
    public void deleteRemovesTheSelectionOfAnEarlierMonth() {
        Application app = RuntimeEnvironment.getApplication();
        // 14 days after the epoch is 15 January 1970 and 73 days is 15 March 1970 (31 + 28 + 14).
        // Mid-month dates keep each photo in its month even under a time-zone shift of a few
        // hours.
        SharedMediaActivityTest.insert(app, "tp1", JID, 4, 14L * 24 * 3600 * 1000);
        SharedMediaActivityTest.insert(app, "tp2", JID, 4, 73L * 24 * 3600 * 1000);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        SharedMediaPagerAdapter tabs = new SharedMediaPagerAdapter(host, host.getSupportFragmentManager(), JID);
        pager.setAdapter(tabs);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SharedMediaFragment photos = (SharedMediaFragment) tabs.instantiateItem(pager, 1);
        View page = photos.getView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        List<GridView> months = new ArrayList<>();
        collectGrids(page, months);
        // Two grids, one per month, collected in view-tree order.
        assertEquals(2, months.size());

        // A long press selects the January photo; the March row was bound after it.
        GridView january = months.get(0);
        // Calls the long-click listener directly with position 0 and id 0 instead of simulating a
        // touch.
        january.getOnItemLongClickListener().onItemLongClick(january, january.getChildAt(0), 0, 0);
        photos.deleteButtonClick();

        assertFalse(SharedMediaActivityTest.stored(app, "tp1"));
        assertTrue(SharedMediaActivityTest.stored(app, "tp2"));
    }

    /**
     * Depth-first, in child order; it does not descend into a `GridView`, so nested grids inside
     * one are not collected.
     */
    private static void collectGrids(View view, List<GridView> grids) {
        if (view instanceof GridView) grids.add((GridView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectGrids(((ViewGroup) view).getChildAt(i), grids);
        }
    }

    @After
    public void removeRows() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ChatProvider.MESSAGES_URI, "pid IN ('tp1', 'tp2', 'tv1')", null);
    }
}
