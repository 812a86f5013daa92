package common;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;

/** A chat's history on this device. */
public final class ChatHistory {
    private ChatHistory() {
    }

    /** Drops the chat: its messages and its conversation row. */
    public static void deleteChat(Context context, String jid) {
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        db.delete("messages", "group_jid = ?", new Object[]{jid});
        db.delete("conversations", "jid = ?", new Object[]{jid});
    }
}
