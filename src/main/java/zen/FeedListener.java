package zen;

/** Told when the feed's menu or search (what the feed's header offers) changed. */
public interface FeedListener {
    void onFeedInfoChanged();
}
