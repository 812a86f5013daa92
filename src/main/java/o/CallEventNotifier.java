package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.voip.util.CallAddressUtil;

/** A call message's call, read from the call log (bip.db call_history, the row of the message's pid). */
public final class CallEventNotifier {
    private CallEventNotifier() {
    }

    /** The call's line (state, kind and duration), or null when the log has no such call. */
    public static String getCallText(Context context, String messageId) {
        try (Cursor cursor = query(context, messageId)) {
            if (!cursor.moveToFirst()) return null;
            String state = cursor.getString(0);
            int messageType = cursor.getInt(2);
            boolean voice = !"video".equalsIgnoreCase(cursor.getString(3));
            return CallAddressUtil.getCallDescription(context, state == null ? "" : state, messageType, cursor.getLong(1), voice);
        }
    }

    /** The call was an incoming one nobody answered (call_state Missed). */
    public static boolean isMissedCall(Context context, String messageId) {
        try (Cursor cursor = query(context, messageId)) {
            return cursor.moveToFirst() && "Missed".equalsIgnoreCase(cursor.getString(0));
        }
    }

    private static Cursor query(Context context, String messageId) {
        return BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT call_state, duration, message_type, callType FROM call_history WHERE pid = ?", new Object[]{messageId});
    }
}
