package zen;

/** The host's listeners of the top view's feed. */
public class FeedListenerSet extends ListenerSet<Object> {
}
