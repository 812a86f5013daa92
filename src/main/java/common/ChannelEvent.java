package common;

/** An event of a followed channel, by its type (ChannelManager.isTrackedEvent sorts the types). */
public class ChannelEvent {
    public final String type;

    public ChannelEvent(String type) {
        this.type = type;
    }
}
