package unnamed;

/** Told when the feed comes on screen (true) or leaves it. */
public interface FeedStateListener {
    void onFeedVisibilityChanged(boolean shown);
}
