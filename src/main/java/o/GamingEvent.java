package o;

/** Posted on the app's event stream (o.EventBus) when a game is opened: its address, and whether a link opened it. */
public final class GamingEvent {
    public final String gameUrl;
    public final boolean fromLink;

    public GamingEvent(String gameUrl, boolean fromLink) {
        this.gameUrl = gameUrl;
        this.fromLink = fromLink;
    }
}
