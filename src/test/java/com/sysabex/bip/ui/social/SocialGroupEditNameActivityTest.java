package com.sysabex.bip.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The social group's name editor, started by its own intent (its caller, the social group info screen, is not built):
 * the screen lays out its name field and then reads whether it edits a name or a description under an extra whose
 * name is a hidden string (its encoded characters are not in the tree), so it stops in onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupEditNameActivityTest {

    @Test
    public void theEditorStopsAtItsHiddenExtraName() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SocialGroupEditNameActivity.class);
        Throwable error = null;
        try {
            Robolectric.buildActivity(SocialGroupEditNameActivity.class, intent).setup();
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertTrue(error instanceof ArrayIndexOutOfBoundsException);
        StackTraceElement top = error.getStackTrace()[0];
        assertEquals(SocialGroupEditNameActivity.class.getName(), top.getClassName());
        assertEquals("decodeString", top.getMethodName());
        boolean inOnCreate = false;
        for (StackTraceElement frame : error.getStackTrace()) {
            inOnCreate |= frame.getClassName().equals(SocialGroupEditNameActivity.class.getName()) && frame.getMethodName().equals("onCreate");
        }
        assertTrue(inOnCreate);
    }
}
