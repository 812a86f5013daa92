/*
 * Opens chat settings with the new backup enabled and active, taps the first row and expects the
 * backup settings screen to start. It builds that screen from the captured intent and turns the
 * switch off. This shows a warning dialog with the account number minus its last two digits, and
 * accept stays disabled until both typed digits match. Accepting sets the backup state to NONE and
 * unchecks the switch.
 */
package com.sysabex.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.backup.BackupFeatures;
import com.sysabex.backup.data.constant.ContainerState;
import com.sysabex.backup.ui.activity.BackupSettingsActivity;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.ChatSettingsActivity;
import com.sysabex.biputil.BipPreferences;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat settings -> Chat backup (new backup) opens the backup settings; turning the backup off asks for the number's
 * last two digits (accept stays off until they match), then forgets the backup.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsActivityTest {

    @Test
    public void turningTheBackupOffNeedsTheLastTwoDigits() {
        // Enables the new backup entry, sets the account JID whose digits the dialog shows, and
        // marks the backup active.
        BipPreferences.putBoolean("new_backup_enabled", true);
        PreferenceHelper.putString("account_jabberID", "905321234567");
        BackupFeatures.setState(ContainerState.ACTIVE);

        ChatSettingsActivity chat = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        RecyclerView rows = chat.findViewById(R.id.rvChatSettings);
        // Measuring and laying out the list makes it bind its rows; without this the view holder
        // lookup below returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(BackupSettingsActivity.class.getName(), opened.getComponent().getClassName());

        BackupSettingsActivity screen = Robolectric.buildActivity(BackupSettingsActivity.class, opened).setup().get();
        CompoundButton backupSwitch = screen.findViewById(R.id.backup_switch);
        assertTrue(backupSwitch.isChecked());
        backupSwitch.performClick();
        // Running the looper commits the warning dialog so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment warning = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("WarnUserBeforeDisableBackup");
        TextView accept = warning.requireView().findViewById(R.id.btn_accept);
        TextView first = warning.requireView().findViewById(R.id.edt_phone_number_one);
        TextView second = warning.requireView().findViewById(R.id.edt_phone_number_two);
        // For "905321234567" the dialog shows "+90 532 123 45 ", leaving 6 and 7 to be typed.
        assertEquals("+90 532 123 45 ", ((TextView) warning.requireView().findViewById(R.id.txt_phone)).getText().toString());
        first.setText("6");
        second.setText("8");
        // The digits 6 and 8 do not match, so accept stays disabled; changing the second digit to
        // 7 enables it.
        assertFalse(accept.isEnabled());
        second.setText("7");
        assertTrue(accept.isEnabled());
        accept.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting forgets the backup: the state is NONE and the switch is off.
        assertEquals(ContainerState.NONE, BackupFeatures.currentState());
        assertFalse(backupSwitch.isChecked());
    }
}
