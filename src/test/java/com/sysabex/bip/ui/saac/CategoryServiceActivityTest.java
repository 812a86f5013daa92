package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The services by category, started by its own intent (nothing in the tree starts it): the screen's class names the
 * columns it reads with hidden strings as it loads (their table is not in the tree), so it stops before it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryServiceActivityTest {

    @Test
    public void theScreenStopsAtItsHiddenColumnNamesAsItsClassLoads() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryServiceActivity.class);
        Throwable error = null;
        try {
            Robolectric.buildActivity(CategoryServiceActivity.class, intent).setup();
        } catch (ExceptionInInitializerError e) {
            error = e.getCause();
        }
        assertTrue(error instanceof ArrayIndexOutOfBoundsException);
        assertEquals(CategoryServiceActivity.class.getName(), error.getStackTrace()[0].getClassName());
        assertEquals("decode", error.getStackTrace()[0].getMethodName());
    }
}
