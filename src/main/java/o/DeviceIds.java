package o;

import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.BipDatabaseHelper;

/** The stored contact name (bip.db contacts alias) of a jid, for a search row that came without one. */
public final class DeviceIds {
    private DeviceIds() {
    }

    public static String findName(String jid) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(AppContextHolder.getContext()).getReadableDatabase()
                .query("SELECT alias FROM contacts WHERE jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The device's id (Android's ANDROID_ID), as the games server is told it. */
    public static String getDeviceId() {
        return android.provider.Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** The phone number a person's jid stands for: "+" and the jid's local part. */
    public static String jidToNumber(String jid) {
        String local = com.sysabex.data.util.JidUtils.parseLocalpart(jid);
        return local == null || local.isEmpty() ? local : "+" + local;
    }

    /** Whether the jid is the user's own. */
    public static boolean isOwnJid(String jid) {
        return com.sysabex.data.util.JidUtils.isOwnJid(jid);
    }

    /** The phone number of a user's jid (the older emergency contacts list calls it). */
    public static String formatPhoneNumber(String jid) {
        return com.sysabex.data.util.JidUtils.getPhoneNumber(jid);
    }

    /** findName under the name the app users' rows call. */
    public static String resolveDeviceId(String jid) {
        return findName(jid);
    }
}
