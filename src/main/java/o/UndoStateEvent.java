package o;

/** Tells whether the page holds drawing that can be taken back. */
public final class UndoStateEvent extends EditorEvent {
    public final boolean drawingEnabled;

    public UndoStateEvent(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
    }

    @Override
    public String toString() {
        return "UndoStateEvent" + " drawingEnabled=" + drawingEnabled;
    }
}
