/*
 * Installs, for the whole class through @Config, a Robolectric shadow that reports the input
 * method manager as active, so the field acts as if the keyboard were showing. The back key goes
 * through the pre-IME dispatch, which sees keys before the input method does. The field must
 * restore its earlier text and must not call the done listener.
 */
package com.sysabex.bip.ui.avatar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/** The profile's name field: back while the keyboard is up puts back the text the field held before the edit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileEditViewTest.KeyboardUp.class)
public class ProfileEditViewTest {

    @Test
    public void backWithTheKeyboardUpDropsTheEdit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileEditView field = new ProfileEditView(activity);
        List<String> reported = new ArrayList<>();
        field.setOnDoneListener(v -> reported.add(field.getText().toString()));
        // Text set before focus is the value the edit starts from; the later change to a longer
        // name is the edit that back must undo.
        field.setText("Ayla");
        activity.setContentView(field);
        field.getEditText().requestFocus();
        field.setText("Ayla K");

        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("Ayla", field.getText().toString());
        // An empty list shows that dropping the edit does not count as done.
        assertEquals("[]", reported.toString());
    }

    /** The keyboard is up. */
    @Implements(InputMethodManager.class)
    public static class KeyboardUp extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }
}
