package zen;

/** A host's handler set on the SDK's top view (card open, page prepare, up button, service pages): it hears the feed's changes. */
public interface PageHandler extends FeedListener {
}
