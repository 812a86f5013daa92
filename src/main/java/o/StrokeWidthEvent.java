package o;

/** The brush width picked on the size bar. */
public final class StrokeWidthEvent extends EditorEvent {
    public final float width;

    public StrokeWidthEvent(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "StrokeWidthEvent" + " width=" + width;
    }
}
