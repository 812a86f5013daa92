package zen;

/** A video card that ViewportMonitor follows: the one of highest priority is in the viewport (and plays). */
public interface ViewportListener {
    /** How much it wants the viewport now (0: not at all). */
    int getPriority();

    void onEnterViewport();

    void onLeaveViewport();

    /** The feed scrolled or was laid out. */
    void onViewportChanged();
}
