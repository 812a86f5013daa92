package o;

/** Asks the page for its edited picture; bitmap is the picture under the layers. */
public final class SaveEvent extends EditorEvent {
    public final android.graphics.Bitmap bitmap;

    public SaveEvent(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "SaveEvent" + " bitmap=" + bitmap;
    }
}
