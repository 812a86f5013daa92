/*
 * Opens an in-memory database with a reactions table and a messages table keyed by txnid. It then
 * drives two backup contract operations through BipSQLiteDatabase: a bulk insert of reaction rows
 * and an update matched by txnid. Along the way it checks that insertRow returns -1 for a
 * duplicate primary key and leaves the stored row unchanged.
 */
package com.sysabex.backup.data.local;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.sysabex.bip.sqlite.BipSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A backup restore writes its rows through BipSQLiteDatabase: every row in, and updates only the matching message. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreRowsTest {

    /**
     * A null name gives each call its own empty in-memory database at version 1.
     */
    private static BipSQLiteDatabase openDatabase() {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE reactions (msg_id TEXT, emoji TEXT)");
                                db.execSQL("CREATE TABLE messages (txnid TEXT PRIMARY KEY, body TEXT)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        })
                        .build());
        return new BipSQLiteDatabase(helper.getWritableDatabase());
    }

    /**
     * The key's first letter picks the key column: "t1" goes to txnid for messages, while "m1"
     * goes to msg_id for reactions.
     */
    private static ContentValues row(String key, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(key.startsWith("t") ? "txnid" : "msg_id", key);
        cv.put(column, value);
        return cv;
    }

    @Test
    public void restoredReactionsAreAllInsertedAndAMessageUpdateTouchesOnlyItsTxnid() {
        BipSQLiteDatabase db = openDatabase();
        ArrayList<ContentValues> reactions = new ArrayList<>();
        reactions.add(row("m1", "emoji", "+1"));
        reactions.add(row("m2", "emoji", "heart"));
        // Both reaction rows must be present afterwards, so the count must be 2.
        new BackupReactionContractBulkInsert1(db, reactions).invoke();
        try (Cursor c = db.query("SELECT msg_id FROM reactions ORDER BY msg_id")) {
            assertEquals(2, c.getCount());
        }

        db.insertRow("messages", row("t1", "body", "old"));
        db.insertRow("messages", row("t2", "body", "old"));
        // A duplicate key is refused (-1), the stored row stays.
        assertEquals(-1L, db.insertRow("messages", row("t1", "body", "dup")));

        ContentValues update = new ContentValues();
        update.put("body", "new");
        // Only "t2" is in the selection arguments. Ordering by txnid puts t1 first, so the first
        // row must still read "old" and the second "new".
        new BackupMessageContractUpdate1(db, update, new String[]{"t2"}).invoke();
        try (Cursor c = db.query("messages", new String[]{"txnid", "body"}, null, null, null, null, "txnid")) {
            c.moveToFirst();
            assertEquals("old", c.getString(1));
            c.moveToNext();
            assertEquals("new", c.getString(1));
        }
    }
}
