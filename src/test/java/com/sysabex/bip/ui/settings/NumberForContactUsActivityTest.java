package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reach us, started by its own intent (nothing in the build opens it): the screen reads its subject under a hidden
 * extra key in onCreate; the key's decode table is empty, so the screen stops there (no hidden string is decoded).
 */
@RunWith(RobolectricTestRunner.class)
public class NumberForContactUsActivityTest {

    @Test
    public void screenStopsAtItsHiddenExtraKey() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(NumberForContactUsActivity.class,
                NumberForContactUsActivity.createIntent(ApplicationProvider.getApplicationContext(), null)).setup());
        assertEquals("decodeString", stop.getStackTrace()[0].getMethodName());
    }
}
