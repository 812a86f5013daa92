package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A service's page, started by a service link (nothing in the tree starts it): the screen lays out its page and then
 * names its analytics event with a hidden string (its table is not in the tree), so it stops in onCreate, before it
 * reads the link.
 */
@RunWith(RobolectricTestRunner.class)
public class SAACWebViewActivityTest {

    @Test
    public void theServicePageStopsAtItsHiddenEventName() {
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), SAACWebViewActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("bip://service?id=11"));
        ArrayIndexOutOfBoundsException error = null;
        try {
            Robolectric.buildActivity(SAACWebViewActivity.class, link).create();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertEquals(SAACWebViewActivity.class.getName(), error.getStackTrace()[0].getClassName());
        assertEquals("decryptString", error.getStackTrace()[0].getMethodName());
        boolean inOnCreate = false;
        for (StackTraceElement frame : error.getStackTrace()) {
            inOnCreate |= frame.getClassName().equals(SAACWebViewActivity.class.getName()) && frame.getMethodName().equals("onCreate");
        }
        assertTrue(inOnCreate);
    }
}
