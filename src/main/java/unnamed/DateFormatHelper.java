package unnamed;

import android.content.Context;

import com.sysabex.biputil.TimeUtils;

/** Server timestamps turned into device time (the server clock's lead is TimeUtils.OFFSET) for display. */
public final class DateFormatHelper {

    private static final DateFormatHelper INSTANCE = new DateFormatHelper();
    private volatile Context context;

    private DateFormatHelper() {
    }

    public static DateFormatHelper getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** The start of the day (device time, ms) of the given time: stamps before it are older than today. */
    public long getThresholdTime(long now) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** When the call of this call-log row (call_history _id) started (its date, ms); 0 when there is no such row. */
    public long getCallStartTime(long callId) {
        try (android.database.Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT date FROM call_history WHERE _id = ?", new Object[]{callId})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** A device time (ms) as the rows show it: the time alone for today, else the date and the time. */
    public static String c(long time, Context context) {
        int flags = android.text.format.DateUtils.FORMAT_SHOW_TIME;
        if (time < getInstance(context).getThresholdTime(System.currentTimeMillis())) {
            flags |= android.text.format.DateUtils.FORMAT_SHOW_DATE;
        }
        return android.text.format.DateUtils.formatDateTime(context, time, flags);
    }

    /**
     * A wall-clock time (ms) on the clock that counts since boot (ms), so that the span between two such times holds
     * when the user sets the device's clock (the group call's duration).
     */
    public long getElapsedSeconds(long wallTime) {
        return wallTime - (System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime());
    }

    /** The device time of a server timestamp (ms). */
    public long toLocalTime(long serverTime) {
        return serverTime - TimeUtils.OFFSET;
    }
}
