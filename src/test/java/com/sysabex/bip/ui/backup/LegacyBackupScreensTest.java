/*
 * Checks BackupChooseActivity_ and BackupActivity_ against a BackupStubServer whose URL and token
 * are put in preferences. AppDataHolder's backup state is reset to 0 before and after each test.
 * Both screens finish themselves once their work is done, so each test waits on isFinishing with
 * GroupCreationTest.waitUntil. It then reads the server's recorded backupState, the phone state,
 * and the screen's result code or next launch.
 */
package com.sysabex.bip.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.backup.BackupStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import o.AppDataHolder;

/**
 * The generated legacy backup screens (declared; the backup test screen opens them), against the backup server's
 * loopback stand-in: the chooser sends the user's answer, the check screen reads the account's state.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyBackupScreensTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private final BackupStubServer server = new BackupStubServer();

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getPreferences(app).edit().putString("backup_base_url", server.start())
                .putString("auth_token", "token-1").commit();
        // Starting from 0 makes a later 1 or -1 show what the screen wrote.
        AppDataHolder.setBackupState(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset so that later tests in the same process do not inherit the value.
        AppDataHolder.setBackupState(0);
    }

    @Test
    public void acceptingTheBackupSetsItOnTheServerAndThePhone() throws Exception {
        BackupChooseActivity_ chooser = Robolectric.buildActivity(BackupChooseActivity_.class,
                new Intent(app, BackupChooseActivity_.class)).setup().get();
        chooser.findViewById(R.id.btn_accept).performClick();
        GroupCreationTest.waitUntil(chooser::isFinishing);
        // The accept click reaches the server, whose recorded state becomes 1, and the phone copy
        // matches it.
        assertEquals(1, server.backupState);
        assertEquals(1, AppDataHolder.getBackupState());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void withNoBackupChosenTheCheckOpensTheChooser() throws Exception {
        BackupActivity_ check = Robolectric.buildActivity(BackupActivity_.class, new Intent(app, BackupActivity_.class)).setup().get();
        GroupCreationTest.waitUntil(check::isFinishing);
        // With no choice recorded on the server, the check stores -1 on the phone and hands off to
        // the chooser.
        assertEquals(-1, AppDataHolder.getBackupState());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(BackupChooseActivity_.class.getName(), next.getComponent().getClassName());
    }
}
