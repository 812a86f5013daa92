package zen;

import unnamed.AdStatistics;

/** Reports how the feed was opened (its screen), and that the welcome was shown. */
public final class ZenAnalytics {
    private ZenAnalytics() {
    }

    public static void reportMode(String mode) {
        AdStatistics.logEvent("open", "feed", mode, "", new android.util.Pair[0]);
    }

    public static void reportWelcome() {
        AdStatistics.logEvent("welcome", "feed", "shown", "", new android.util.Pair[0]);
    }
}
