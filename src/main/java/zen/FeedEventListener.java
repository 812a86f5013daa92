package zen;

/** Told when the feed was loaded anew (the items on screen are the newest). */
public interface FeedEventListener {
    void onFeedReloaded();
}
