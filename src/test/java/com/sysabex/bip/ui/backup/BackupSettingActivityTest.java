/*
 * Drives BackupSettingActivity_ under Robolectric through a full on-then-off cycle, reading the
 * outcome from AppDataHolder's backup state and the switch's checked flag. The first click needs
 * no confirmation. The second click leaves the switch checked until the dialog tagged
 * WarnUserBeforeDisableBackup is accepted with two digits. The main looper is therefore idled
 * before that dialog is looked up and again after it is accepted.
 */
package com.sysabex.bip.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import o.AppDataHolder;

/**
 * The legacy backup switch (generated BackupSettingActivity_, declared; nothing in the tree opens it): on stores
 * backup state 1; off asks for the number's last two digits, then stores 0.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingActivityTest {

    @Test
    public void theSwitchTurnsTheBackupOnAndOff() {
        // The stored number ends in 67, which is why the dialog is later given 6 and then 7.
        PreferenceHelper.putString("account_jabberID", "905321234567");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), BackupSettingActivity_.class);
        BackupSettingActivity_ screen = Robolectric.buildActivity(BackupSettingActivity_.class, open).setup().get();
        CompoundButton backupSwitch = screen.findViewById(R.id.backup_switch);
        backupSwitch.performClick();
        assertEquals(1, AppDataHolder.getBackupState());

        backupSwitch.performClick();
        // The dialog is added by a fragment transaction posted to the main looper, so it can only
        // be found after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Turning off is not immediate: the switch stays checked while the warning is open.
        assertTrue(backupSwitch.isChecked());
        DialogFragment warning = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("WarnUserBeforeDisableBackup");
        ((TextView) warning.requireView().findViewById(R.id.edt_phone_number_one)).setText("6");
        ((TextView) warning.requireView().findViewById(R.id.edt_phone_number_two)).setText("7");
        warning.requireView().findViewById(R.id.btn_accept).performClick();
        // Accepting completes through posted work; only after this idle is the state 0 and the
        // switch unchecked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppDataHolder.getBackupState());
        assertEquals(false, backupSwitch.isChecked());
    }
}
