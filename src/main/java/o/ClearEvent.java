package o;

/** Takes back the page's last brush stroke. */
public final class ClearEvent extends EditorEvent {
    @Override
    public String toString() {
        return "ClearEvent";
    }
}
