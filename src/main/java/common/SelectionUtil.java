package common;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;

/**
 * Which forward rows may not be picked: a blocked contact (restricted) and a service whose chat is no longer active
 * (unavailable); each says why when tapped.
 */
public final class SelectionUtil {
    private SelectionUtil() {
    }

    public static boolean isRestricted(String jid) {
        return exists("SELECT 1 FROM contacts WHERE jid = ? AND is_blocked = 1", jid);
    }

    public static void onRestrictedSelected() {
        Context context = AppContextHolder.getContext();
        Toast.makeText(context, R.string.forward_restricted, Toast.LENGTH_SHORT).show();
    }

    public static boolean isUnavailable(String jid) {
        return exists("SELECT 1 FROM conversations WHERE jid = ? AND context = 4 AND is_service_active = 0", jid);
    }

    public static void showUnavailable(Context context) {
        Toast.makeText(context, R.string.forward_unavailable, Toast.LENGTH_SHORT).show();
    }

    private static boolean exists(String sql, String jid) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(AppContextHolder.getContext()).getReadableDatabase()
                .query(sql, new Object[]{jid})) {
            return cursor.moveToFirst();
        }
    }
}
