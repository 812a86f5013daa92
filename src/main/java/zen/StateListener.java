package zen;

/** Told when the feed's loading state changes. */
public interface StateListener {
    void onStateChanged(FeedState state);
}
