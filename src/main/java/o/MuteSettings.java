/*
 * Sets a chat's muted_till in the conversations table, then tells observers of the table's URI.
 */
package o;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;

import java.util.concurrent.TimeUnit;

import common.ConversationsContract;

/** A chat's mute as the lists show it: the conversations row's muted_till (0: not muted). */
public final class MuteSettings {
    private MuteSettings() {
    }

    public static void update(int hours, String jid) {
        ContentValues values = new ContentValues();
        // Hours of zero or less store 0, which means unmuted. Otherwise the value is now plus the
        // hours, so 8 hours adds 28800000 ms.
        values.put("muted_till", hours <= 0 ? 0L : System.currentTimeMillis() + TimeUnit.HOURS.toMillis(hours));
        BipDatabaseHelper.getInstance(AppContextHolder.getContext()).getWritableDatabase()
                .update(ConversationsContract.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", new Object[]{jid});
        // The write bypasses the content provider, so observers of the URI reload only because of
        // this call. It fires even when no row matched the jid.
        AppContextHolder.getContext().getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
    }
}
