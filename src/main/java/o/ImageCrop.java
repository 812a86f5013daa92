package o;

/** A photo's crop: the source, its zoom and shift, the kept rectangle and its shape (0 rectangle). */
public final class ImageCrop {
    /** No crop: the whole photo, unscaled. */
    public static final ImageCrop DEFAULT = new ImageCrop(null, 1f, 0f, 0f, null, 0);

    public final android.net.Uri uri;
    public final float scale;
    public final float offsetX;
    public final float offsetY;
    public final android.graphics.RectF cropRect;
    public final int shape;

    public ImageCrop(android.net.Uri uri, float scale, float offsetX, float offsetY, android.graphics.RectF cropRect, int shape) {
        this.uri = uri;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cropRect = cropRect;
        this.shape = shape;
    }
}
