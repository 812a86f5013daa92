package o;

/** An image (sticker or emoji path) to lay over the photo. */
public final class TextAddEvent extends EditorEvent {
    public final String text;

    public TextAddEvent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "TextAddEvent" + " text=" + text;
    }
}
