package com.selradex.caps;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selradex.caps.adapters.CapsListAdapter;
import com.selradex.caps.helper.LayoutType;
import com.sysabex.entities.Caps.GalleryCap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The older caps list: its rows are inflated by layout numbers of another build (numeric ids keep their values). */
@RunWith(RobolectricTestRunner.class)
public class CapsListAdapterTest {

    @Test
    public void aRowStopsAtItsLayoutGivenByNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryCap cap = new GalleryCap("c-1", "https://caps.test/1.png", false, null, false, 100, 50);
        CapsListAdapter adapter = new CapsListAdapter(activity, Arrays.asList(cap), LayoutType.GRID, 300, 0);
        // 2131493108 names another layout in this build (fragment_my_profile), which has no caps image view, so the
        // image load has no view to load into.
        assertThrows(NullPointerException.class, () -> adapter.getView(0, null, new FrameLayout(activity)));
    }
}
