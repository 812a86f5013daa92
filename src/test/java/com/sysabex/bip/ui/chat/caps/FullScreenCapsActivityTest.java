package com.sysabex.bip.ui.chat.caps;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.chat.caps.fragments.CapsBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen caps browser (nothing in the tree opens it), started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenCapsActivityTest {

    @Test
    public void browserScreenStopsWhereItsCapsBrowserLogsUnderAHiddenTag() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FullScreenCapsActivity.class);
        Throwable stop = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(FullScreenCapsActivity.class, intent).setup());
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        // The screen's layout holds the caps browser fragment; its creation logs under a hidden tag (an empty table).
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        boolean inBase = false;
        boolean inScreen = false;
        for (StackTraceElement frame : stop.getStackTrace()) {
            inBase |= frame.getClassName().equals(CapsBaseFragment.class.getName()) && frame.getMethodName().equals("decodeString");
            inScreen |= frame.getClassName().equals(FullScreenCapsActivity.class.getName());
        }
        assertTrue(inBase);
        assertTrue(inScreen);
    }
}
