/*
 * Round-trips a chat draft through the conversations table. A conversations row for the JID is
 * inserted, text is put into a chat activity's input, and the activity is paused, stopped and
 * destroyed before draft_message is read back. A second activity for the same JID must then show
 * that text. Clearing the input and pausing again leaves draft_message null. draft reads the
 * column, and @After deletes the row.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat screen base keeps unsent text: leaving a chat stores it on the chat's row, opening the chat puts it back. */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {
    private static final String JID = "905307776655@bip.test";

    @Test
    public void unsentTextIsKeptAsTheChatsDraft() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues conversation = new ContentValues();
        conversation.put("jid", JID);
        // The conversations row must exist beforehand, since the draft is stored on it.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, conversation);

        ActivityController<OneToOneChatActivity> first =
                Robolectric.buildActivity(OneToOneChatActivity.class, ChatHelper.createIntent(app, JID)).setup();
        ((TextView) first.get().findViewById(R.id.chat_input)).setText("Half-written");
        // The draft is written during teardown; the second half shows that pause alone is enough.
        first.pause().stop().destroy();
        assertEquals("Half-written", draft(app));

        ActivityController<OneToOneChatActivity> second =
                Robolectric.buildActivity(OneToOneChatActivity.class, ChatHelper.createIntent(app, JID)).setup();
        OneToOneChatActivity again = second.get();
        // Posted main-thread work runs before the input is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Half-written", ((TextView) again.findViewById(R.id.chat_input)).getText().toString());

        // sending (or clearing) the text leaves an empty draft behind
        ((TextView) again.findViewById(R.id.chat_input)).setText("");
        second.pause();
        // An empty input stores null, not an empty string.
        assertEquals(null, draft(app));
    }

    private static String draft(Application app) {
        try (Cursor c = BipDatabaseHelper.getInstance(app).getReadableDatabase()
                .query("SELECT draft_message FROM conversations WHERE jid = ?", new Object[]{JID})) {
            // Assumes the row exists; column 0 is draft_message.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @After
    public void removeRow() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("conversations", "jid = ?", new Object[]{JID});
    }
}
