package common;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;

/** Service helpers of the discover store. */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** A service taken off the list is deleted when the user has no chat messages with it, else kept passive. */
    public static boolean shouldDelete(Context context, String serviceJid) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT COUNT(*) FROM messages WHERE companion_jid = ?", new Object[]{serviceJid})) {
            return !cursor.moveToFirst() || cursor.getLong(0) == 0;
        }
    }
}
