package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;

import java.util.Collection;

import io.reactivex.Flowable;

import common.ConversationsContract;

/** The stored chats (bip.db) as the search's conversation rows change them, and a message's text for a row. */
public final class ConversationQueries {
    private ConversationQueries() {
    }

    /** A text message's line in a row (plain text as it is stored). */
    public static CharSequence formatMessage(String body) {
        return body == null ? "" : body;
    }

    /**
     * Deletes the chat's row; with withMessages its messages too; with notifyLists the chat lists reload.
     */
    public static void deleteConversation(Context context, String jid, boolean withMessages, boolean notifyLists) {
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        db.delete(ConversationsContract.TABLE_NAME, "jid = ?", new String[]{jid});
        if (withMessages) {
            context.getContentResolver().delete(ChatProvider.MESSAGES_URI,
                    "(companion_jid = ? AND group_jid IS NULL) OR group_jid = ?", new String[]{jid, jid});
        }
        if (notifyLists) {
            context.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
        }
    }

    /** Pins (a pin date, which the Chats list sorts by) or unpins the chats; true once stored. */
    public static Flowable<Boolean> setPinned(Collection<String> jids, boolean pin) {
        return Flowable.fromCallable(() -> {
            Context context = AppContextHolder.getContext();
            ContentValues values = new ContentValues();
            values.put("pinned_date", pin ? System.currentTimeMillis() : 0L);
            SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
            for (String jid : jids) {
                db.update(ConversationsContract.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", new String[]{jid});
            }
            context.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
            return true;
        });
    }
}
