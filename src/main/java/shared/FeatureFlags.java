package shared;

/** Whether crash reports are tagged with the account's id (build-time switch, as unnamed.FeatureFlags' ones). */
public final class FeatureFlags {
    public static boolean crashlyticsEnabled = true;

    private FeatureFlags() {
    }

    public static boolean isCrashlyticsEnabled() {
        return crashlyticsEnabled;
    }
}
