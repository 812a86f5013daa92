package o;

/** The page's tools were closed: it tells whether it holds drawing and lets go of its selected layer. */
public final class ClearEvent extends EditorEvent {
    @Override
    public String toString() {
        return "ClearEvent";
    }
}
