/*
 * Starts BackupTestActivity under Robolectric, with a BackupStubServer whose base URL and an auth
 * token are written to preferences before each test. One test clicks Restore and polls with
 * GroupCreationTest.waitUntil until the raw server reply appears in txt_rs and the restored row
 * can be read from the messages table. It then checks that btn_b2 launches BackupChooseActivity_.
 * The other test swaps in an anonymous BackupPresenter that captures the jid taken from the typed
 * text. Teardown stops the server and deletes the restored row by its pid, so a rerun starts
 * without it.
 */
package com.sysabex.bip.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.xmpp.GroupCreationTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.backup.BackupStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BackupPresenter;

/**
 * The backup test screen (declared; nothing in the tree opens it), started by its intent against the backup server's
 * loopback stand-in: Restore shows the server's answer and stores its messages; its buttons open the legacy backup screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTestActivityTest {

    /**
     * One pid is shared by the server's message JSON, storedBody's query and the teardown delete.
     */
    private static final String PID = "legacy-restore-1";
    private final Context app = ApplicationProvider.getApplicationContext();
    private final BackupStubServer server = new BackupStubServer();

    @Before
    public void setUp() throws Exception {
        // Called with the test application before preferences are written or any screen is built.
        HostStart.startProviders((android.app.Application) app);
        // server.start() returns the base URL that the screen reads from backup_base_url. commit()
        // writes synchronously, so the value is in place before the activity is built.
        PreferenceHelper.getPreferences(app).edit().putString("backup_base_url", server.start())
                .putString("auth_token", "token-1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        // Deletes only the restored row, matched by PID, and leaves any other message alone.
        BipDatabaseHelper.Companion.getInstance(app).getWritableDatabase().delete("messages", "pid = ?", new Object[]{PID});
    }

    /**
     * Returns the body of the first messages row with PID, or null while none has been stored. The
     * cursor is closed by try-with-resources.
     */
    private String storedBody() {
        try (Cursor row = BipDatabaseHelper.Companion.getInstance(app).getReadableDatabase()
                .query("SELECT message_body FROM messages WHERE pid = ?", new Object[]{PID})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void restoreShowsTheBackupAndStoresItsMessages() throws Exception {
        // A one-message JSON array; the same string is later expected verbatim in the text view.
        server.messages = "[{\"pid\":\"" + PID + "\",\"jid\":\"905320000001@bip.com\",\"body\":\"hello again\","
                + "\"date\":1700000000000,\"direction\":1,\"type\":0}]";
        BackupTestActivity screen = Robolectric.buildActivity(BackupTestActivity.class, new Intent(app, BackupTestActivity.class))
                .setup().get();
        screen.findViewById(R.id.btn_restore).performClick();
        TextView shown = screen.findViewById(R.id.txt_rs);
        // The shown reply and the database write can land at different times, so each is waited
        // for separately.
        GroupCreationTest.waitUntil(() -> shown.getText().length() > 0);
        GroupCreationTest.waitUntil(() -> "hello again".equals(storedBody()));
        // The screen shows the server body unchanged, so the whole string is compared.
        assertEquals(server.messages, shown.getText().toString());

        screen.findViewById(R.id.btn_b2).performClick();
        // getNextStartedActivity consumes the recorded intent, so this reads the launch made by
        // btn_b2.
        assertEquals(BackupChooseActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatQueryAsksForTheTypedChat() {
        BackupTestActivity screen = Robolectric.buildActivity(BackupTestActivity.class, new Intent(app, BackupTestActivity.class))
                .setup().get();
        String[] asked = new String[1];
        // The anonymous subclass passes null to the constructor and records only the jid; the
        // count argument is ignored.
        screen.backupPresenter = new BackupPresenter(null) {
            @Override
            public void getMessagesBeforeJid(String jid, int count) {
                asked[0] = jid;
            }
        };
        ((TextView) screen.findViewById(R.id.gm_by_jid_edt)).setText("905320000001@bip.com");
        screen.findViewById(R.id.btn_gm_by_jid).performClick();
        // No wait is used, so the test relies on the click reaching the presenter synchronously.
        assertEquals("905320000001@bip.com", asked[0]);
    }
}
