package o;

/** A text to lay over the photo (kind -1) or the new text of text layer `kind`. */
public final class LayerAddEvent extends EditorEvent {
    public final int kind;
    public final String text;
    public final int left;
    public final int top;
    public final boolean enabled;

    public LayerAddEvent(int kind, String text, int left, int top, boolean enabled) {
        this.kind = kind;
        this.text = text;
        this.left = left;
        this.top = top;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "LayerAddEvent" + " kind=" + kind + " text=" + text + " left=" + left + " top=" + top + " enabled=" + enabled;
    }
}
