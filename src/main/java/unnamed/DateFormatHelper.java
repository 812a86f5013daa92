package unnamed;

import android.content.Context;

import com.sysabex.biputil.TimeUtils;

/** Server timestamps turned into device time (the server clock's lead is TimeUtils.OFFSET) for display. */
public final class DateFormatHelper {

    private static final DateFormatHelper INSTANCE = new DateFormatHelper();

    private DateFormatHelper() {
    }

    public static DateFormatHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** The device time of a server timestamp (ms). */
    public long toLocalTime(long serverTime) {
        return serverTime - TimeUtils.OFFSET;
    }
}
