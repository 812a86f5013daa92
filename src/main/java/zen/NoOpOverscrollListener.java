package zen;

/** The overscroll listener that does nothing: the feed's overscroll is suppressed while it is set. */
public final class NoOpOverscrollListener {
    public static final OverscrollListener INSTANCE = OverscrollListener.NOOP;

    private NoOpOverscrollListener() {
    }
}
