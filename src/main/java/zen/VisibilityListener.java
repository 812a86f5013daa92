package zen;

/** Told when the host hides or shows the feed. */
public interface VisibilityListener {
    void onFeedVisibilityChanged(boolean hidden);
}
