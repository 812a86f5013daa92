/*
 * Drives the backup password screen through Robolectric with a paused main looper, advancing it by
 * hand. In the create flow the shown password must be confirmed before submit is enabled;
 * submitting keeps it and opens the container loading screen for a result. That screen, built from
 * the same intent, prepares the container against the server started in setUp, and passing its OK
 * result back makes the password screen finish. In the view flow only the kept password is shown.
 * Preferences are cleared before and after each test so no password or container carries over.
 */
package com.sysabex.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.backup.ui.activity.BackupContainerLoadingActivity;
import com.sysabex.backup.ui.activity.BackupCreatePasswordActivity;
import com.sysabex.bip.R;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.backup.BackupStubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The backup password screen (declared; nothing in the tree opens it), started by its intent: a new backup gets a
 * generated password that the user confirms; it is kept and the backup's container is readied on the backup server's
 * loopback stand-in. The view flow shows the kept password only.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupCreatePasswordActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * A new server per test instance. setUp stores its base URL under backup_base_url, and
     * tearDown stops it.
     */
    private final BackupStubServer server = new BackupStubServer();

    @Before
    public void setUp() throws Exception {
        // Drops any kept password and container so each test starts without them.
        PreferenceHelper.getPreferences(app).edit().putString("backup_base_url", server.start())
                .remove("BACKUP_PASSWORD").remove("BACKUP_CONTAINER").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceHelper.getPreferences(app).edit().remove("BACKUP_PASSWORD").remove("BACKUP_PASSWORD_SET")
                .remove("BACKUP_CONTAINER").commit();
    }

    /**
     * Runs main-looper tasks that fall due within the given time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aConfirmedNewPasswordIsKeptAndTheContainerReadied() throws Exception {
        // TYPE chooses the create-new-password mode and FLOW the container creation flow.
        Intent open = new Intent(app, BackupCreatePasswordActivity.class)
                .putExtra("TYPE", BackupCreatePasswordActivity.Type.CREATE_NEW_PASSWORD)
                .putExtra("FLOW", BackupContainerLoadingActivity.ContainerFlow.CREATE);
        BackupCreatePasswordActivity screen = Robolectric.buildActivity(BackupCreatePasswordActivity.class, open).setup().get();
        idle(10);
        String shown = ((TextView) screen.findViewById(R.id.tv_password)).getText().toString();
        // Two lines of four groups of four word characters each. With spaces and the newline
        // removed that is 32 characters, which is what the test expects to be kept.
        assertTrue(shown, shown.matches("(\\w{4} ){3}\\w{4}\n(\\w{4} ){3}\\w{4}"));
        View submit = screen.findViewById(R.id.submit);
        // Submit stays disabled until the confirmation box is checked.
        assertFalse(submit.isEnabled());

        ((CheckBox) screen.findViewById(R.id.confirmationCheckbox)).setChecked(true);
        idle(10);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The longer idle lets the posted submit work finish before the preferences are read.
        idle(400);
        assertEquals(shown.replace(" ", "").replace("\n", ""), PreferenceHelper.getString("BACKUP_PASSWORD", null));
        ShadowActivity.IntentForResult loading = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BackupContainerLoadingActivity.class.getName(), loading.intent.getComponent().getClassName());

        BackupContainerLoadingActivity container = Robolectric.buildActivity(BackupContainerLoadingActivity.class, loading.intent)
                .setup().get();
        // Polls until the loading screen finishes. It must then report RESULT_OK and have kept the
        // container id "c1".
        GroupCreationTest.waitUntil(container::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(container).getResultCode());
        assertEquals("c1", PreferenceHelper.getString("BACKUP_CONTAINER", null));
        // The password screen finishes only after this OK result arrives.
        shadowOf(screen).receiveResult(loading.intent, Activity.RESULT_OK, null);
        idle(10);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theViewFlowShowsTheKeptPasswordOnly() {
        // The kept "abcdefgh" is expected to be shown as groups of four split by a space.
        PreferenceHelper.putString("BACKUP_PASSWORD", "abcdefgh", true);
        Intent open = new Intent(app, BackupCreatePasswordActivity.class)
                .putExtra("TYPE", BackupCreatePasswordActivity.Type.SHOW_CURRENT_PASSWORD);
        BackupCreatePasswordActivity screen = Robolectric.buildActivity(BackupCreatePasswordActivity.class, open).setup().get();
        idle(10);
        assertEquals("abcd efgh", ((TextView) screen.findViewById(R.id.tv_password)).getText().toString());
        // In the view flow neither the submit button nor the confirmation box is shown.
        assertFalse(screen.findViewById(R.id.submit).isShown());
        assertFalse(screen.findViewById(R.id.confirmationCheckbox).isShown());
    }
}
