/*
 * Checks delete-then-undo in DefaultChatViewModel against the real app database. A message row is
 * inserted and a DeleteMessages action for its pid is submitted. After the main looper idles, the
 * row's options column and the view model's pending map are read. UndoDelete is then submitted and
 * both are read again. options reads the column directly, and @After removes the row so later
 * tests in the run do not see it.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.base.DefaultChatViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import common.AnalyticsDependencies;
import common.ChatDependencies;
import common.DeleteMessages;
import common.SelectedMessage;
import common.UndoDelete;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat view model's delete-from-me: the message is marked pending deletion (hidden) and an undo snackbar offered;
 * Undo takes the mark away again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDeleteUndoTest {
    private static final String JID = "905306660011@bip.test";

    @Test
    public void deleteFromMeCanBeUndone() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("pid", "del1");
        row.put("companion_jid", JID);
        row.put("message_body", "Oops");
        row.put("date", 1_000L);
        // options starts at 0, so the later values are exactly what delete and undo set.
        row.put("options", 0);
        // CONFLICT_REPLACE lets a leftover row with the same pid be replaced rather than fail the
        // insert.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().insert("messages", SQLiteDatabase.CONFLICT_REPLACE, row);
        DefaultChatViewModel viewModel = new DefaultChatViewModel(JID, ChatDependencies.create(app), AnalyticsDependencies.create(app));

        // The selection holds one entry, keyed by the row's pid.
        viewModel.submitAction(new DeleteMessages(false, Collections.singletonMap("del1", new SelectedMessage("del1", 0, false))));
        shadowOf(Looper.getMainLooper()).idle();
        // Delete-from-me sets options to 4 on the row and keeps the message in the pending map
        // under its pid.
        assertEquals(4, options(app));
        assertEquals(Collections.singleton("del1"), viewModel.getPendingMapFlow().getValue().keySet());

        viewModel.submitAction(UndoDelete.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // Undo puts options back to 0 and empties the pending map.
        assertEquals(0, options(app));
        assertEquals(0, viewModel.getPendingMapFlow().getValue().size());
    }

    private static int options(Application app) {
        try (Cursor c = BipDatabaseHelper.getInstance(app).getReadableDatabase()
                .query("SELECT options FROM messages WHERE pid = ?", new Object[]{"del1"})) {
            // Assumes the row exists; column 0 is the options value.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @After
    public void removeRow() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("messages", "pid = ?", new Object[]{"del1"});
    }
}
