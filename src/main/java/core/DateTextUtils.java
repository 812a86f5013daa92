package core;

import android.content.Context;

import com.sysabex.biputil.TimeUtils;

import java.util.Date;

/** Last-seen text of a date, as the status screens show it (TimeUtils.lastSeen). */
public final class DateTextUtils {
    private DateTextUtils() {
    }

    public static String formatLastSeen(Date date, Context context) {
        return TimeUtils.lastSeen(date.getTime(), context);
    }
}
