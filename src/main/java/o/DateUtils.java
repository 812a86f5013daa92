/*
 * Compares and truncates dates by calendar day, week and year in the default time zone and locale.
 * Each helper builds its own Calendar through at, so no state is shared between calls.
 */
package o;

import java.util.Calendar;
import java.util.Date;

/** Calendar steps of the gallery's date headers (the device's time zone, weeks starting on its first weekday). */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Gives a new Calendar on each call, set to the given instant.
     */
    private static Calendar at(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Compares the year and the day of year, since the day of year alone would match the same date
     * in other years.
     */
    public static boolean isSameDay(Date a, Date b) {
        Calendar x = at(a), y = at(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameWeek(Date a, Date b) {
        Calendar x = at(startOfDay(a)), y = at(startOfDay(b));
        // Steps back to the week's first day. With weeks starting on Monday, a Wednesday gives (4
        // - 2 + 7) % 7 = 2 days back, and a Sunday gives 6.
        x.add(Calendar.DAY_OF_YEAR, -((x.get(Calendar.DAY_OF_WEEK) - x.getFirstDayOfWeek() + 7) % 7));
        y.add(Calendar.DAY_OF_YEAR, -((y.get(Calendar.DAY_OF_WEEK) - y.getFirstDayOfWeek() + 7) % 7));
        // Both dates now sit at midnight on their week's first day, so the same day means the same
        // week.
        return isSameDay(x.getTime(), y.getTime());
    }

    public static boolean isSameYear(Date a, Date b) {
        return at(a).get(Calendar.YEAR) == at(b).get(Calendar.YEAR);
    }

    public static Date startOfDay(Date date) {
        Calendar c = at(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date yesterday(Date date) {
        Calendar c = at(date);
        c.add(Calendar.DAY_OF_YEAR, -1);
        return c.getTime();
    }

    public static Date startOfMonth(Date date) {
        Calendar c = at(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** The first day of the week the date is in. */
    public static Date lastWeekStart(Date date) {
        Calendar c = at(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    public static Date startOfYear(Date date) {
        Calendar c = at(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }
}
