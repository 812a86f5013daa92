/*
 * Opens the rename screen with the current name under "TEXT" and a group address under
 * "EXTRA_JID". It then follows the text field and the remaining-character counter as the name is
 * edited. The name saved at the end is returned as the activity result under the same "TEXT" key
 * it came in on.
 */
package com.sysabex.bip.ui.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group rename screen, started by its own intent (nothing in the tree opens it): 25 characters at most, answers "TEXT". */
@RunWith(RobolectricTestRunner.class)
public class GroupEditNameActivityTest {

    @Test
    public void aNameIsCutAtTwentyFiveCharactersAndTheSavedOneIsAnswered() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupEditNameActivity.class)
                .putExtra("TEXT", "Hiking club").putExtra("EXTRA_JID", "g1@conference.bip.test");
        GroupEditNameActivity screen = Robolectric.buildActivity(GroupEditNameActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_activity_group_edit_name);
        TextView counter = screen.findViewById(R.id.tv_activity_group_edit_name_counter);
        assertEquals("Hiking club", name.getText().toString());
        // "Hiking club" has 11 characters, and 25 - 11 leaves 14.
        assertEquals("14", counter.getText().toString());

        name.setText("Hiking club of the northern hills");
        // Idling lets anything the screen posts after the edit run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The 33-character name keeps only its first 25 characters, "Hiking club of the northe",
        // so the counter reaches 0.
        assertEquals("Hiking club of the northe", name.getText().toString());
        assertEquals("0", counter.getText().toString());

        name.setText("   ");
        assertFalse(screen.fb.isEnabled());
        name.setText("Trail runners");
        assertTrue(screen.fb.isEnabled());
        screen.fb.performClick();
        assertTrue(screen.isFinishing());
        // The result is RESULT_OK and carries the new name, not the one the screen was opened
        // with.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Trail runners", shadowOf(screen).getResultIntent().getStringExtra("TEXT"));
    }
}
