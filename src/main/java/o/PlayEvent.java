/*
 * A stateless event whose private constructor leaves INSTANCE as the only one.
 */
package o;

/** Starts the page's player. */
public final class PlayEvent extends EditorEvent {
    public static final PlayEvent INSTANCE = new PlayEvent();

    private PlayEvent() {
    }

    @Override
    public String toString() {
        return "PlayEvent";
    }
}
