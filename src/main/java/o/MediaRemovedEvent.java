package o;

/** A media item's picture is gone: [key] is its thumbnail's cache key, which the rows drop. */
public final class MediaRemovedEvent {
    public final String key;

    public MediaRemovedEvent(String key) {
        this.key = key;
    }
}
