package unnamed;

import android.content.Context;

/** Turns the server timestamps stored on a row into device time for display (a(context).b(stamp)). */
public final class DateTimeHelper {

    private final DateFormatHelper formatHelper;

    private DateTimeHelper(DateFormatHelper formatHelper) {
        this.formatHelper = formatHelper;
    }

    public static DateTimeHelper a(Context context) {
        return new DateTimeHelper(DateFormatHelper.getInstance(context));
    }

    /** The device time (ms) of a server timestamp. */
    public long b(long serverTime) {
        return formatHelper.toLocalTime(serverTime);
    }
}
