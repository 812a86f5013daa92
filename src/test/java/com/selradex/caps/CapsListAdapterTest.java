/*
 * Builds a one-item CapsListAdapter in FULL layout with a list width of 300 and checks the row's
 * layout size, once for a cap with an https URL and once for a local cap with a file path.
 */
package com.selradex.caps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.selradex.caps.adapters.CapsListAdapter;
import com.selradex.caps.helper.LayoutType;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The older caps list: a full-width row takes the list's width and keeps its cap's picture ratio, for a cap from the
 * server as for one saved on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CapsListAdapterTest {

    @Test
    public void aFullRowTakesTheListsWidthAndKeepsThePicturesRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last two arguments are the picture's 100×50 size; a 300-wide row keeps the 2:1
        // ratio, so 300 × 50 / 100 = 150 high.
        GalleryCap cap = new GalleryCap("c-1", "https://caps.test/1.png", false, null, false, 100, 50);
        CapsListAdapter adapter = new CapsListAdapter(activity, Arrays.asList(cap), LayoutType.FULL, 300, 0);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(300, row.getLayoutParams().width);
        assertEquals(150, row.getLayoutParams().height);
    }

    @Test
    public void aFullRowShowsACapSavedOnTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A local_ id with a file path; the same 100×50 size must give the same 150 height.
        GalleryCap cap = new GalleryCap("local_c-2", "/caps/2.png", false, null, true, 100, 50);
        CapsListAdapter adapter = new CapsListAdapter(activity, Arrays.asList(cap), LayoutType.FULL, 300, 0);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(150, row.getLayoutParams().height);
    }
}
