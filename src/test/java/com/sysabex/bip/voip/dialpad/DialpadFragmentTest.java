/*
 * Checks the dial pad fragment by clicking its keys and reading its text field. showDialpad puts
 * the fragment into a fresh container in a set-up activity, and press finds each character's key
 * among the pad's children by its label. The first test types, erases and calls a number and reads
 * the recorded service starts; it then checks that call on an empty field brings the last number
 * back. The second test erases with no cursor set.
 */
package com.sysabex.bip.voip.dialpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Selection;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.voip.call.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The dial pad: the user types a number on its keys and taps call; the number goes to the call start. */
@RunWith(RobolectricTestRunner.class)
public class DialpadFragmentTest {

    /**
     * Sets a LinearLayout with the id android.R.id.custom as the activity's content and commits
     * the fragment into it with commitNow, so the fragment's views exist when this returns.
     */
    private static DialpadFragment showDialpad(FragmentActivity activity) {
        DialpadFragment dialpad = new DialpadFragment();
        LinearLayout frame = new LinearLayout(activity);
        frame.setId(android.R.id.custom);
        activity.setContentView(frame);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, dialpad).commitNow();
        return dialpad;
    }

    private static void press(DialpadFragment dialpad, String keys) {
        // Collects the pad's key views once; each typed character is matched against their number
        // labels.
        ArrayList<DialpadKey> all = Dialpad.getChildrenOfType(dialpad.dialpad, DialpadKey.class);
        for (char c : keys.toCharArray()) {
            for (DialpadKey key : all) {
                // Every key whose label matches is clicked; a character with no matching key is
                // skipped without notice.
                if (key.getNumberText().getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void typedNumberIsHandedToTheCallStart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The call is set up first: online, the microphone granted, the engine registered.
        com.sysabex.bip.voip.managers.outgoing.CallSetupConditions.ready(activity.getApplication());
        DialpadFragment dialpad = showDialpad(activity);

        // Eleven digits; erase then removes the last one, 7, and 8 takes its place.
        press(dialpad, "05321234567");
        dialpad.eraseButton.performClick();
        press(dialpad, "8");
        assertEquals("05321234568", dialpad.editText.getText().toString());

        dialpad.callButton.performClick();
        Intent started = null;
        // Idles the main looper until a service start is recorded, for at most 5 s of real time;
        // if none comes, started stays null and the next line fails.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            started = shadowOf(activity.getApplication()).getNextStartedService();
        }
        assertEquals(CallManager.ACTION_START_CALL, started.getAction());
        // The typed number goes out unchanged as the jid extra.
        assertEquals("05321234568", started.getStringExtra(CallManager.EXTRA_JID));
        assertEquals("DIALPAD", started.getStringExtra(CallManager.EXTRA_ORIGIN));
        // The set-up call also shows its ongoing-call notification.
        assertEquals("CALL_NOTIFICATION_ACTION_START_FOREGROUND", shadowOf(activity.getApplication()).getNextStartedService().getAction());

        // With the field emptied, call brings the last dialled number back instead of calling.
        dialpad.eraseButton.performLongClick();
        // The long click on erase has just emptied the field.
        dialpad.callButton.performClick();
        assertEquals("05321234568", dialpad.editText.getText().toString());
        // Null: no further service start was recorded after the ongoing-call notification's.
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void eraseWithNoCursorTakesTheLastDigit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialpadFragment dialpad = showDialpad(activity);

        press(dialpad, "0532");
        // Removing the selection leaves the field without a cursor.
        Selection.removeSelection(dialpad.editText.getText());
        dialpad.eraseButton.performClick();
        // From four digits, erase with no cursor removes the last one, leaving three.
        assertEquals("053", dialpad.editText.getText().toString());
    }
}
