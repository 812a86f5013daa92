package common;

import o.TimeFormatter;

/** A video length in whole seconds as the grids show it ("1:05"). */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(int seconds) {
        return TimeFormatter.formatDuration(seconds);
    }
}
