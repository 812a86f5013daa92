package unnamed;

/** Whether the server's configuration offers the newer call types (off until it does). */
public final class CallFeatureFlags {
    public static boolean enabled;

    private CallFeatureFlags() {
    }
}
