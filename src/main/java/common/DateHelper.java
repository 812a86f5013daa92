package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Dates as the channel server writes them (ISO 8601 in UTC, or epoch milliseconds), in epoch milliseconds; 0 if none. */
public final class DateHelper {
    private DateHelper() {
    }

    public static Long parseDate(String date) {
        if (date == null || date.isEmpty()) return 0L;
        try {
            return Long.parseLong(date);
        } catch (NumberFormatException notEpoch) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(date).getTime();
            } catch (ParseException e) {
                return 0L;
            }
        }
    }
}
