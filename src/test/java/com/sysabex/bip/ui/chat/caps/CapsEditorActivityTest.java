package com.sysabex.bip.ui.chat.caps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The caps editor (nothing in the tree opens it), started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class CapsEditorActivityTest {

    @Test
    public void editorLaysOutThenStopsAtItsHiddenExtraNameAndAsksForACaption() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CapsEditorActivity.class);
        ActivityController<CapsEditorActivity> controller = Robolectric.buildActivity(CapsEditorActivity.class, intent);
        Throwable stop = assertThrows(RuntimeException.class, controller::create);
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        // The photo source is read from an extra whose name is a hidden string (an empty table).
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        assertEquals(CapsEditorActivity.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("decodeString", stop.getStackTrace()[0].getMethodName());

        // The editor was laid out before the stop: sharing without a caption asks for one.
        CapsEditorActivity editor = controller.get();
        editor.findViewById(R.id.shareBtn).performClick();
        assertEquals("Enter a caption first", ShadowToast.getTextOfLatestToast());
    }
}
