package o;

/** The sticker search text changed; the browser hands it to its listener (the store opens the matching pack). */
public final class SearchChangedEvent {
    public final String query;

    public SearchChangedEvent(String query) {
        this.query = query;
    }
}
