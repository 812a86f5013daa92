package o;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/** Message and call times in the device's locale and 12/24-hour setting; durations as m:ss. */
public final class TimeFormatter {

    private final Context context;

    private TimeFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TimeFormatter getInstance(Context context) {
        return new TimeFormatter(context);
    }

    /** The date and time of the timestamp (ms). */
    public String format(long timestamp) {
        return format(timestamp, context);
    }

    /** The date and time of the timestamp (ms). */
    public static String format(long timestamp, Context context) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The time of day of the timestamp (ms). */
    public static String formatTime(long timestamp, Context context) {
        return DateFormat.getTimeFormat(context).format(new Date(timestamp));
    }

    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    /** A stopwatch's time so far, as elapsed time (MM:SS). */
    public static String format(TimerModel.Stopwatch stopwatch) {
        return DateUtils.formatElapsedTime(stopwatch.elapsedMillis() / 1000);
    }

    public static String formatDuration(int seconds) {
        return DateUtils.formatElapsedTime(seconds);
    }
}
