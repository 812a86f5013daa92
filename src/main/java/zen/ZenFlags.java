package zen;

/** Switches of the feed: whether the feed controller lets go of its feed when its view leaves the window. */
public final class ZenFlags {
    public static boolean shouldReset = false;

    private ZenFlags() {
    }
}
