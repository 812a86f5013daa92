package zen;

/** A channel picked on a channels page: recorded for the feed. */
public class ChannelsSourceClickHandler implements ZenJsBridge {
    @Override
    public void onSourceClick(String sourceId) {
        IceboardHost.logEvent("channel", "picked", sourceId);
    }
}
