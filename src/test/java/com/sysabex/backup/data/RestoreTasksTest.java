/*
 * Builds an in-memory backup database with the backup's own tables, fills it with rows, runs the
 * restore tasks against it and checks what lands in the app's database. Each test opens a fresh
 * backup database, but the app database comes from BipDatabaseHelper's shared instance and keeps
 * its rows between tests. For that reason every restored key starts with "rs-", and tearDown
 * deletes exactly those rows. The first test runs all seven tasks in one fixed order. The second
 * checks paging and the stop lambda, and the third restores rows written by the backup side's bulk
 * insert.
 */
package com.sysabex.backup.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.sysabex.backup.data.local.BackupMessageContractBulkInsert1;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.analytics.health.event.BackupHealth;
import com.sysabex.bip.analytics.health.event.BipHealthEvent;
import com.sysabex.bip.cloudstore.CloudStoreManager;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.sqlite.BipSQLiteDatabase;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.sql.MessageDeliveryState;
import com.sysabex.entities.sql.MessageType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The restore tasks read a backup database (the backup's own tables) and bring its chats back into the app's
 * database: the groups, the people one wrote with, the messages, their reactions and delivery states, the calls
 * and the media files' keys.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTasksTest {
    /**
     * Chat partner JIDs. GROUP and FRIEND are also the conversation keys that tearDown removes.
     */
    private static final String FRIEND = "905550001@bip.test";
    private static final String ME = "905550002@bip.test";
    private static final String GROUP = "g-restore@conference.bip.test";

    /**
     * Robolectric's application, used both for the app database and for the restore helper.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The database the restore tasks write into and the assertions read. Because it is the
     * helper's shared instance, rows outlive a test unless tearDown removes them.
     */
    private final SupportSQLiteDatabase app = BipDatabaseHelper.getInstance(context).getWritableDatabase();

    /**
     * A null name makes the framework helper open an in-memory database, so each call starts empty
     * and onCreate builds the six tables at version 1.
     */
    private static BipSQLiteDatabase backupDatabase(Context context) {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, txnid TEXT, message_type INTEGER, "
                                        + "delivery_state INTEGER, from_jid TEXT, to_jid TEXT, raw_xml TEXT, sent_time INTEGER, "
                                        + "submit_time INTEGER, starred INTEGER, is_outgoing INTEGER, aspect_ratio REAL, "
                                        + "file_size INTEGER, replied_message_xml TEXT, mention TEXT, text_style TEXT, "
                                        + "is_forwarded INTEGER, reactions TEXT, extra_a TEXT, extra_b TEXT, message_body TEXT)");
                                db.execSQL("CREATE TABLE group_infos (id INTEGER PRIMARY KEY, group_jid TEXT, group_name TEXT, "
                                        + "group_owner_jid TEXT, created_date INTEGER, is_broadcast INTEGER, avatar_url TEXT, end_date INTEGER)");
                                db.execSQL("CREATE TABLE call_history (id INTEGER PRIMARY KEY, type INTEGER, call_state TEXT, jid TEXT, "
                                        + "call_id TEXT, date INTEGER, duration INTEGER, direction INTEGER, participants TEXT, "
                                        + "status TEXT, room_name TEXT, display_status INTEGER)");
                                db.execSQL("CREATE TABLE reactions (id INTEGER PRIMARY KEY, pid TEXT, message_id TEXT, user_jid TEXT, "
                                        + "emoji TEXT, timestamp INTEGER)");
                                // This table has no primary key; a row is identified by its jid
                                // and txnid pair.
                                db.execSQL("CREATE TABLE message_delivery_infos (jid TEXT, txnid TEXT, deliver_date INTEGER, display_date INTEGER)");
                                db.execSQL("CREATE TABLE media_info (id INTEGER PRIMARY KEY, url TEXT, enc_key TEXT, hmac_key TEXT, "
                                        + "file_hash TEXT, thumb_url TEXT, thumb_hash TEXT)");
                            }

                            // Left empty because the version stays 1 on a new in-memory database,
                            // so no upgrade is reached.
                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build());
        // Wraps the raw database in BipSQLiteDatabase, the type that insertRow and the restore
        // tasks take.
        return new BipSQLiteDatabase(helper.getWritableDatabase());
    }

    /**
     * Builds a minimal backup message row. delivery_state is 3 for every row, outgoing goes into
     * is_outgoing as 0 or 1, and every column not put here stays NULL.
     */
    private static ContentValues message(String txnid, int type, int outgoing, String from, String to, long sent) {
        ContentValues v = new ContentValues();
        v.put("txnid", txnid);
        v.put("message_type", type);
        v.put("delivery_state", 3);
        v.put("from_jid", from);
        v.put("to_jid", to);
        v.put("sent_time", sent);
        v.put("is_outgoing", outgoing);
        return v;
    }

    /**
     * Returns a new restore helper on each call. The CloudStoreManager is built from the
     * application's component inside the lambda; in the first test it is where the media keys end
     * up.
     */
    private RestoreDBHelper helper() {
        return new RestoreDBHelper(context, () -> new CloudStoreManager(BipApplication.Companion.getInstance().component()));
    }

    /**
     * Binds the single argument, then returns column 0 of the first row as a string, or null when
     * no row matches. COUNT results therefore come back as text such as "0" or "1001".
     * Try-with-resources closes the cursor.
     */
    private String one(String sql, String arg) {
        try (Cursor c = app.query(sql, new Object[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Removes everything the tests restored, matched by the "rs-" prefix on pids and URLs and by
     * the two chat JIDs. Any new test key without that prefix would stay in the shared database
     * and leak into later tests.
     */
    @After
    public void tearDown() {
        app.delete("messages", "pid LIKE 'rs-%'", null);
        app.delete("message_xml", "xml_pid LIKE 'rs-%'", null);
        app.delete("conversations", "jid IN (?, ?)", new Object[]{GROUP, FRIEND});
        app.delete("contacts", "jid = ?", new Object[]{FRIEND});
        app.delete("call_history", "pid LIKE 'rs-%'", null);
        app.delete("reactions", "pid LIKE 'rs-%'", null);
        app.delete("delivery_states", "pid LIKE 'rs-%'", null);
        // Two deletes cover both URL forms: the full cloud address used here and a bare "rs-" URL.
        app.delete("media_info", "url LIKE 'https://cloud.test/rs-%'", null);
        app.delete("media_info", "url LIKE 'rs-%'", null);
    }

    @Test
    public void aBackupsChatsComeBackIntoTheApp() throws Exception {
        BipSQLiteDatabase backup = backupDatabase(context);
        // A received text (outgoing 0) from FRIEND to ME. The link in its body is expected to come
        // back in extra_a.
        ContentValues text = message("rs-1", 1001, 0, FRIEND, ME, 1000L);
        text.put("message_body", "see https://example.test/a");
        text.put("raw_xml", "<message id='rs-1'/>");
        backup.insertRow("messages", text);
        // A sent photo. extra_b holds the file address and message_body the caption. After
        // restore, the address becomes message_body and the caption moves to caption, as checked
        // below.
        ContentValues photo = message("rs-2", 1004, 1, ME, FRIEND, 2000L);
        photo.put("extra_b", "https://cloud.test/rs-photo");
        photo.put("message_body", "a caption");
        backup.insertRow("messages", photo);
        backup.insertRow("messages", message("", 1001, 0, FRIEND, ME, 3000L)); // no txnid: skipped
        ContentValues group = new ContentValues();
        group.put("group_jid", GROUP);
        group.put("group_name", "Restored group");
        group.put("group_owner_jid", FRIEND);
        backup.insertRow("group_infos", group);
        ContentValues call = new ContentValues();
        // The assertions expect type 3002 to restore with callType "video", and the state "missed"
        // to become "Missed".
        call.put("type", 3002);
        call.put("call_state", "missed");
        call.put("jid", FRIEND);
        call.put("call_id", "rs-call");
        call.put("date", 4000L);
        backup.insertRow("call_history", call);
        ContentValues reaction = new ContentValues();
        reaction.put("pid", "rs-r1");
        // message_id ties the reaction to the text's txnid, rs-1.
        reaction.put("message_id", "rs-1");
        reaction.put("user_jid", ME);
        reaction.put("emoji", "+1");
        backup.insertRow("reactions", reaction);
        ContentValues delivery = new ContentValues();
        delivery.put("jid", FRIEND);
        delivery.put("txnid", "rs-2");
        delivery.put("deliver_date", 2100L);
        // Delivered at 2100 but never displayed (display_date 0). The assertion expects ds_state
        // "2" for rs-2.
        delivery.put("display_date", 0L);
        backup.insertRow("message_delivery_infos", delivery);
        ContentValues media = new ContentValues();
        // One Base64 string serves as all three keys, so a single check on enc_key shows the row
        // arrived. NO_WRAP keeps line breaks out of the string.
        String key = Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP);
        // The same URL as the photo's extra_b, linking this media row to rs-2.
        media.put("url", "https://cloud.test/rs-photo");
        media.put("enc_key", key);
        media.put("hmac_key", key);
        media.put("file_hash", key);
        backup.insertRow("media_info", media);

        // One helper is shared by all seven tasks. Every task given a stop lambda here gets one
        // that returns false, so each runs to the end.
        RestoreDBHelper helper = helper();
        // The order is groups, then users taken from message senders, then messages, then
        // reactions, delivery states, calls and media keys.
        new RestoreGroupInfosTask(helper, () -> false, backup).invoke();
        new RestoreUsersFromMessagesTask(backup, helper).invoke();
        new RestoreMessagesTask(helper, () -> false, backup).invoke();
        new RestoreReactionsTask(helper, () -> false, backup).invoke();
        new RestoreDeliveryInfosTask(helper, () -> false, backup).invoke();
        new RestoreCallHistoryTask(helper, () -> false, backup).invoke();
        new RestoreMediaInfosTask(helper, () -> false, backup).invoke();

        // the group is back as a blocked group chat; the friend is a contact
        assertEquals("Restored group", one("SELECT alias FROM conversations WHERE jid = ? AND is_blocked = 1 AND context = 1", GROUP));
        assertEquals("+905550001", one("SELECT raw_phone FROM contacts WHERE jid = ?", FRIEND));
        // the received text is in the friend's chat, with its link and XML; the photo's file address is its body
        assertEquals("https://example.test/a", one("SELECT extra_a FROM messages WHERE pid = ? AND group_jid = '" + FRIEND + "'", "rs-1"));
        assertEquals("<message id='rs-1'/>", one("SELECT xml_content FROM message_xml WHERE xml_pid = ?", "rs-1"));
        assertEquals("https://cloud.test/rs-photo", one("SELECT message_body FROM messages WHERE pid = ? AND caption = 'a caption'", "rs-2"));
        // restored newest first, the chat still shows its newest message
        assertEquals("rs-2", one("SELECT last_message_pid FROM conversations WHERE jid = ?", FRIEND));
        // The empty-txnid row has the latest sent time, 3000, yet it is not restored, so it cannot
        // become the last message.
        assertNull(one("SELECT pid FROM messages WHERE pid = ?", ""));
        assertEquals("+1", one("SELECT emoji FROM reactions WHERE message_id = ?", "rs-1"));
        assertEquals("2", one("SELECT ds_state FROM delivery_states WHERE pid = ?", "rs-2"));
        assertEquals("video", one("SELECT callType FROM call_history WHERE pid = ? AND call_state = 'Missed'", "rs-call"));
        // the media file's keys go to the cloud store in the background
        String stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            stored = one("SELECT enc_key FROM media_info WHERE url = ?", "https://cloud.test/rs-photo");
            if (stored == null) Thread.sleep(20);
        }
        assertEquals(key, stored);
    }

    @Test
    public void pagedRestoreReadsPastAFullPageAndAStopEndsIt() {
        BipSQLiteDatabase backup = backupDatabase(context);
        // All 1001 inserts run in one transaction. The count is one row more than the page that
        // the test's name refers to, and rs-p1000 is the last row.
        backup.beginTransaction();
        for (int i = 0; i < 1001; i++) {
            ContentValues reaction = new ContentValues();
            reaction.put("pid", "rs-p" + i);
            reaction.put("message_id", "rs-m");
            reaction.put("user_jid", FRIEND);
            reaction.put("emoji", "+1");
            backup.insertRow("reactions", reaction);
        }
        backup.setTransactionSuccessful();
        backup.endTransaction();

        // With a stop lambda that returns true, the task restores nothing, so the count stays 0.
        new RestoreReactionsTask(helper(), () -> true, backup).invoke();
        assertEquals("0", one("SELECT COUNT(*) FROM reactions WHERE message_id = ?", "rs-m"));

        // A second run whose lambda returns false restores all 1001 rows. Finding rs-p1000 shows
        // the final row beyond the page was read.
        new RestoreReactionsTask(helper(), () -> false, backup).invoke();
        assertEquals("1001", one("SELECT COUNT(*) FROM reactions WHERE message_id = ?", "rs-m"));
        assertTrue(one("SELECT pid FROM reactions WHERE pid = ?", "rs-p1000") != null);
    }

    @Test
    public void aBackedUpMessageRestoresAsItWasAndAnUnknownTypeIsReported() {
        BipSQLiteDatabase backup = backupDatabase(context);
        // A sent photo entity with a file address, a caption and the DELIVERED state, the shape
        // the backup side writes.
        MessageEntity photo = new MessageEntity("rs-b1");
        photo.setMessageType(MessageType.PHOTO.getValue());
        photo.setDirection(1);
        photo.setContext(0);
        photo.setCompanionJid(FRIEND);
        photo.setMessageBody("https://cloud.test/rs-b1");
        photo.setCaption("beach");
        photo.setDate(5000L);
        photo.setDeliveryState(MessageDeliveryState.DELIVERED.getValue());
        // A poll-type entity that the bulk insert reports instead of writing.
        MessageEntity unknown = new MessageEntity("rs-b2");
        unknown.setMessageType(MessageType.RICH_MEDIA_POLL.getValue());
        List<BipHealthEvent> reported = new ArrayList<>();

        // Writes both entities into the backup database for ME. The Kotlin callback must return
        // Unit; here it collects each health event.
        new BackupMessageContractBulkInsert1(List.of(photo, unknown), backup, ME, event -> {
            reported.add(event);
            return Unit.INSTANCE;
        }).invoke();
        new RestoreMessagesTask(helper(), () -> false, backup).invoke();

        // Every field comes back as it was, and the DELIVERED state reads back as status 2.
        assertEquals("beach", one("SELECT caption FROM messages WHERE pid = ? AND message_body = 'https://cloud.test/rs-b1' "
                + "AND direction = 1 AND group_jid = '" + FRIEND + "' AND status = 2", "rs-b1"));
        assertNull(one("SELECT pid FROM messages WHERE pid = ?", "rs-b2"));
        // Exactly one event is reported, for the poll, and it is an UnsupportedMessageType.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0) instanceof BackupHealth.UnsupportedMessageType);
    }
}
