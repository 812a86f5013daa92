package common;

import java.util.concurrent.TimeUnit;

/** The unit a mute duration is given in (the mute dialog's hours), in milliseconds. */
public final class TimeUnits {
    public static final long UNIT_MILLIS = TimeUnit.HOURS.toMillis(1);

    private TimeUnits() {
    }
}
