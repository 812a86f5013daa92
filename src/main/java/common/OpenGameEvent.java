package common;

/** Posted on the default EventBus to open a game: the game as JSON, and whether it was picked from the slider. */
public final class OpenGameEvent {
    public final String gameJson;
    public final boolean fromSlider;

    public OpenGameEvent(String gameJson, boolean fromSlider) {
        this.gameJson = gameJson;
        this.fromSlider = fromSlider;
    }
}
