/*
 * Holds two tests of NotificationSettingsActivityNew. The first reaches the screen as a user does:
 * it opens the More tab in a plain FragmentActivity through AboutActivityTest.openMoreTab, clicks
 * row 1, and builds the screen from the started intent. It then flips "In-app sounds" and checks
 * the raw preference and SoundUtils. The second builds the screen directly and checks that rows 1
 * and 2 start the two sound picker activities. The tall screen qualifier lets every row up to
 * position 18 have a bound holder.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.utils.SoundUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PreferencesProvider;

/**
 * Notifications, opened from the More tab: the screen lists its switches from the stored values, and turning
 * "In-app sounds" off stores it where the sound player reads it, so sent-message sounds stop; its sound rows open the
 * sound pickers the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NotificationSettingsActivityNewTest {

    @Test
    public void turningInAppSoundsOffFromTheMoreTabMutesChatSounds() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView more = AboutActivityTest.openMoreTab(main);
        View row = more.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Notifications", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();

        NotificationSettingsActivityNew screen = Robolectric.buildActivity(NotificationSettingsActivityNew.class, opened).setup().get();
        // Idle so the adapter fills and binds its rows before they are counted and looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notifications", ((TextView) screen.findViewById(R.id.txt_header_title)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recylerview_settings_notification);
        // 19 rows, with "In-app sounds" at position 17. Adding or removing a row ahead of it
        // shifts this index.
        assertEquals(19, rows.getAdapter().getItemCount());
        // A holder exists at position 17 only because the h2400dp qualifier lays out enough rows.
        // On a shorter screen, findViewHolderForAdapterPosition could return null.
        CompoundButton inAppSound = rows.findViewHolderForAdapterPosition(17).itemView.findViewById(R.id.settings_row_switch);
        assertEquals("In-app sounds", inAppSound.getText().toString());
        assertTrue(inAppSound.isChecked());
        // Precondition: with the stored default on, a sent message plays a sound.
        assertTrue(SoundUtils.shouldPlaySound(screen, SoundUtils.PlaySoundType.SEND_MESSAGE));

        inAppSound.performClick();
        // The read defaults to true, so a false result proves a false value was written, not
        // merely that the key is absent.
        assertFalse(PreferencesProvider.getPreferences().getBoolean("inapp_sound", true));
        assertFalse(SoundUtils.shouldPlaySound(screen, SoundUtils.PlaySoundType.SEND_MESSAGE));
    }

    @Test
    public void soundRowsOpenTheDeclaredSoundPickers() {
        NotificationSettingsActivityNew screen = Robolectric.buildActivity(NotificationSettingsActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.recylerview_settings_notification);
        String[][] expected = {{"Message sound", MessageSoundSettingsActivity.class.getName()}, {"Call sound", CallSoundSettingsActivity.class.getName()}};
        // Rows 1 and 2 are paired by index with expected. getNextStartedActivity consumes each
        // click's intent, so every iteration checks only its own row's intent.
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(1 + i).itemView;
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
            row.performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(expected[i][1], screen.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        }
    }
}
