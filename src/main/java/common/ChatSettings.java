package common;

import android.database.Cursor;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.BipDatabaseHelper;

/** A chat's own settings as its conversation row keeps them. */
public final class ChatSettings {
    private ChatSettings() {
    }

    /** Whether the chat's secret mode is on (its conversation's is_secret); off for a chat with no row. */
    public static boolean isEnabled(String jid) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(BipApplication.getAppContext()).getReadableDatabase()
                .query("SELECT is_secret FROM conversations WHERE jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }
}
