package o;

/** An app-wide event on the event bus that the main screen reacts to. */
public class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
