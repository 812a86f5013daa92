package zen;

/** Told when a feed session starts (the feed was shown with items). */
public interface CardItem {
    void onFeedSessionStarted();
}
