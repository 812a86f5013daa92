package common;

/** The mute dialog's longer choices, in hours. */
public final class MuteDurations {
    public static final int oneDayHours = 24;
    public static final int oneWeekHours = 7 * 24;
    public static final int oneMonthHours = 30 * 24;

    private MuteDurations() {
    }
}
