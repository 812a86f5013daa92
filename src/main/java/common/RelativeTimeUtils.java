package common;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/** A chat row's time: the hour for today's messages, else the date; no text for a row with no time. */
public final class RelativeTimeUtils {
    private RelativeTimeUtils() {
    }

    public static String format(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        Date date = new Date(time);
        return DateUtils.isToday(time) ? DateFormat.getTimeFormat(context).format(date) : DateFormat.getDateFormat(context).format(date);
    }

    /** The same, in the app's context (a template poll's end time). */
    public static String format(long time) {
        return format(time, com.sysabex.bip.AppContextHolder.getContext());
    }
}
