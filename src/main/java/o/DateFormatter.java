package o;

import android.content.Context;
import android.text.format.DateUtils;

import com.sysabex.bip.R;

/** Group info's group-time texts: a duration from now, and the group's end date. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** A time (ms) as its date and time in the device's format (the follow-me screen's last update). */
    /** The date and time of [date] in the device's format (empty without a date). */
    public static String format(java.util.Date date) {
        return date == null ? "" : java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(date);
    }

    public static String formatDate(long time, Context context) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** A duration in ms as "2 h", "45 min" or "1 h 30 min" (the new-group screen's forms); 0 = none. */
    public static String formatTimeDiff(long durationMs, Context context) {
        if (durationMs <= 0) {
            return context.getString(R.string.group_info_no_end_date);
        }
        long minutes = durationMs / 60000L;
        long hours = minutes / 60;
        minutes %= 60;
        if (hours == 0) return minutes + " min";
        return minutes == 0 ? hours + " h" : hours + " h " + minutes + " min";
    }

    /** The end date (local time) as date and time, or "none" for 0. */
    public static String formatEndDate(Context context, long endDate, boolean withTime) {
        if (endDate <= 0) {
            return context.getString(R.string.group_info_no_end_date);
        }
        int flags = DateUtils.FORMAT_SHOW_DATE | (withTime ? DateUtils.FORMAT_SHOW_TIME : 0);
        return DateUtils.formatDateTime(context, endDate, flags);
    }
}
