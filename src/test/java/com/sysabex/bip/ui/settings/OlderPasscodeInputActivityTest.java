package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older passcode screen (ui/settings/PasscodeInputActivity; declared, nothing in the tree opens it, and its own
 * start() names its extras by hidden strings): started by its intent, it sets its layout, then stops reading its
 * extras, whose keys are hidden strings (their tables are empty, so the decoding fails).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPasscodeInputActivityTest {

    @Test
    public void itStopsAtItsHiddenExtraKeys() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), PasscodeInputActivity.class);
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(PasscodeInputActivity.class, open).setup());
        StackTraceElement where = stop.getStackTrace()[0];
        assertEquals(PasscodeInputActivity.class.getName() + ".decodeString", where.getClassName() + "." + where.getMethodName());
    }
}
