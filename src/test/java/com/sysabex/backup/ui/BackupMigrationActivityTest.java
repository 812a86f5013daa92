/*
 * Starts the backup move screen directly and checks both ways it ends. With the backup state set
 * to ACTIVE before the build, it shows the invitation; "remind me later" then writes a reminder
 * time and opens the home activity for a result, finishing once that result returns. Without that
 * state set, the screen opens home with a plain start and finishes at once.
 */
package com.sysabex.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.sysabex.backup.BackupFeatures;
import com.sysabex.backup.data.constant.ContainerState;
import com.sysabex.backup.ui.activity.BackupMigrationActivity;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The backup move invitation (declared; nothing in the tree opens it, so it is started by its own intent). */
@RunWith(RobolectricTestRunner.class)
public class BackupMigrationActivityTest {

    @Test
    public void remindMeLaterKeepsTheReminderAndGoesHome() {
        BackupFeatures.setState(ContainerState.ACTIVE);
        BackupMigrationActivity screen = Robolectric.buildActivity(BackupMigrationActivity.class).setup().get();
        assertEquals("Move your Messenger backup", ((TextView) screen.findViewById(R.id.backupMigrationTitle)).getText().toString());

        screen.findViewById(R.id.remindLater).performClick();
        ShadowActivity.IntentForResult home = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BiPActivity.class.getName(), home.intent.getComponent().getClassName());
        // Only a nonzero reminder time is checked, not its value.
        assertNotEquals(0L, PreferenceHelper.getPreferences(screen).getLong("BACKUP_MIGRATION_REMINDED_AT", 0L));
        // The screen finishes after home returns, here with a cancel result.
        shadowOf(screen).receiveResult(home.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutABackupTheScreenGoesHome() {
        // No state is set here; the test expects the screen to see no backup and leave at once.
        BackupMigrationActivity screen = Robolectric.buildActivity(BackupMigrationActivity.class).setup().get();
        assertEquals(BiPActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
