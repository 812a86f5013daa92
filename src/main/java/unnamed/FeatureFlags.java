package unnamed;

/**
 * Build-time switches of optional features. The values are chosen here (nothing in the tree sets them): calls,
 * group calls, SIP and the codec screen off, so the settings list shows its calls rows only for a stored SIP account.
 */
public final class FeatureFlags {
    public static boolean callsEnabled = false;
    public static boolean groupsEnabled = false;
    public static boolean sipEnabled = false;
    public static boolean codecSettingsEnabled = false;

    private FeatureFlags() {
    }
}
