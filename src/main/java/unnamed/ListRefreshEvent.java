package unnamed;

/** Posted on the event bus when the older sticker store's pack list changed: the lists that show it rebuild. */
public final class ListRefreshEvent {
}
