package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games search screen (declared; nothing in the tree starts it, so its own intent does). It lays out its games
 * page, and the page names its first field with a hidden string (an empty decode table): the screen stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class BipGamingActivityTest {

    @Test
    public void theGamesSearchLaysOutItsGamesPageWhichStopsAtItsHiddenStrings() {
        Intent intent = BipGamingActivity_.intentBuilder(ApplicationProvider.getApplicationContext()).get();
        Throwable error = null;
        try {
            Robolectric.buildActivity(BipGamingActivity_.class, intent).create();
        } catch (RuntimeException e) {
            error = e;
        }
        assertNotNull(error);
        Throwable cause = error;
        while (!(cause instanceof ArrayIndexOutOfBoundsException) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof ArrayIndexOutOfBoundsException);
        assertEquals(BipGamingFragment.class.getName(), cause.getStackTrace()[0].getClassName());
        assertEquals("decryptString", cause.getStackTrace()[0].getMethodName());
        // It stops while the screen lays out its content (the games page's inflation).
        boolean inLayout = false;
        for (Throwable t = error; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                inLayout |= frame.getClassName().equals(BipGamingActivity_.class.getName()) && frame.getMethodName().equals("setContentView");
            }
        }
        assertTrue(inLayout);
    }
}
