package o;

/** The position counter that PresenceManager's string tables share, and the lock that guards it. */
public final class SharedDecodeState {

    public static final Object lock = new Object();
    public static int index;

    private SharedDecodeState() {
    }
}
