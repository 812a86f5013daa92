package o;

/** A game picked on the games page: the game as JSON, and whether its pick was already tracked. */
public class GameDataEvent {
    public final String json;
    public final boolean tracked;

    public GameDataEvent(String json, boolean tracked) {
        this.json = json;
        this.tracked = tracked;
    }
}
