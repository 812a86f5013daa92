/*
 * Looks up a jid in the local services table; true when at least one matching row exists.
 */
package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;

/** Whether a chat's jid is a service's (bip.db services). */
public final class TesAccounts {
    private TesAccounts() {
    }

    public static boolean isTesAccount(String jid) {
        Context context = AppContextHolder.getContext();
        // The try-with-resources block closes the cursor whether or not a row is found.
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT _id FROM services WHERE service_jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst();
        }
    }
}
