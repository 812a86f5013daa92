/*
 * One shared instance serves every stop request; the private constructor keeps it the only one.
 */
package o;

/** Stops the page's player. */
public final class StopEvent extends EditorEvent {
    public static final StopEvent INSTANCE = new StopEvent();

    private StopEvent() {
    }

    @Override
    public String toString() {
        return "StopEvent";
    }
}
