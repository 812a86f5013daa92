package zen;

/** A row of the feed's model. */
public interface FeedItem {
}
