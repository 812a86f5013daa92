package zen;

/** What the feed list shows through (its adapter); NONE before the list has one. */
public interface FeedAdapter {
    FeedAdapter NONE = new FeedAdapter() {
    };
}
