package o;

/** The brush colour picked; enabled: the pick is done (the selection is let go). */
public final class BrushColorEvent extends EditorEvent {
    public final int color;
    public final boolean enabled;

    public BrushColorEvent(int color, boolean enabled) {
        this.color = color;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BrushColorEvent" + " color=" + color + " enabled=" + enabled;
    }
}
