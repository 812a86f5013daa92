package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed tab (nothing in the tree shows it; the test adds it as a tab host would). As it makes its view it sets up
 * the feed with its hidden client id (or, once the feed is set up, reads its teaser extra under a hidden key), so it
 * stops in onCreateView.
 */
@RunWith(RobolectricTestRunner.class)
public class YandexZenFragmentTest {

    @Test
    public void theFeedTabStopsAtItsHiddenFeedSettingAsItMakesItsView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayIndexOutOfBoundsException error = null;
        try {
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, YandexZenFragment.newInstance()).commitNow();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertNotNull(error);
        assertEquals(YandexZenFragment.class.getName(), error.getStackTrace()[0].getClassName());
        assertEquals("decodeString", error.getStackTrace()[0].getMethodName());
        boolean inOnCreateView = false;
        for (StackTraceElement frame : error.getStackTrace()) {
            inOnCreateView |= frame.getClassName().equals(YandexZenFragment.class.getName())
                    && frame.getMethodName().equals("onCreateView");
        }
        assertTrue(inOnCreateView);
    }
}
