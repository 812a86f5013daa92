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

    /** The trim screen's edit info for a video kept from startUs to endUs; null when the file cannot be read. */
    public static com.sysabex.bipvideo.implExt.VideoEditedInfo createEditedInfo(Context context, String path, long startUs, long endUs) {
        VideoEditHelper helper = VideoEditHelper.getInstance();
        VideoMetadata info = helper.getVideoInfo(context, path);
        return info == null ? null : helper.createEditedInfo(info, path, startUs, endUs, false);
    }

    /** A kept part's length in whole seconds ("02:05"; with the hours when asked). */
    public static String format(int seconds, boolean withHours) {
        return com.sysabex.biputil.media.DurationFormatter.format(seconds, withHours);
    }
}
