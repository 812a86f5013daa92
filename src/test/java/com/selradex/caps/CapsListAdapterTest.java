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
        // 2131493108 names another layout of this build (which one shifts as resources are added), not a caps row: either
        // it can't be inflated as a row or it has no caps image view to load into.
        assertThrows(RuntimeException.class, () -> adapter.getView(0, null, new FrameLayout(activity)));
    }
}
