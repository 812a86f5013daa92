package o;

/** The page's answer to a SaveEvent: its size, the picture and its drawn layers. */
public final class BitmapResultEvent extends EditorEvent {
    public final ImageSize size;
    public final android.graphics.Bitmap bitmap;
    public final BitmapLayerData layers;

    public BitmapResultEvent(ImageSize size, android.graphics.Bitmap bitmap, BitmapLayerData layers) {
        this.size = size;
        this.bitmap = bitmap;
        this.layers = layers;
    }

    @Override
    public String toString() {
        return "BitmapResultEvent" + " size=" + size + " bitmap=" + bitmap + " layers=" + layers;
    }
}
