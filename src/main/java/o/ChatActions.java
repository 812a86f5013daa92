package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;

import java.util.Set;

import io.reactivex.Single;

import common.ConversationsContract;

/** The chat lists' steps on stored chats: clear or delete a chat, pin chats. */
public final class ChatActions {
    private ChatActions() {
    }

    /**
     * Deletes the chat's messages. With deleteConversation its row leaves the lists, else the row stays with no last
     * message; with notify the lists and the chat screen hear it.
     */
    public static void clearChat(Context context, String jid, boolean notify, boolean deleteConversation) {
        context.getContentResolver().delete(ChatProvider.MESSAGES_URI, "(companion_jid = ? AND group_jid IS NULL) OR group_jid = ?", new String[]{jid, jid});
        if (deleteConversation) {
            BipDatabaseHelper.getInstance(context).getWritableDatabase().delete(ConversationsContract.TABLE_NAME, "jid = ?", new Object[]{jid});
        } else {
            ContentValues values = new ContentValues();
            values.putNull("last_message");
            values.putNull("last_message_pid");
            values.put("unread_msg_count", 0);
            BipDatabaseHelper.getInstance(context).getWritableDatabase()
                    .update(ConversationsContract.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", new Object[]{jid});
        }
        if (notify) {
            context.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
        }
    }

    /** Pins or unpins the chats; true once stored. */
    public static Single<Boolean> setPinned(Set<String> jids, boolean pinned) {
        return ConversationQueries.setPinned(jids, pinned).singleOrError();
    }
}
