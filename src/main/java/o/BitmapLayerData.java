package o;

/** What was drawn over a photo, cut to the picture's area, with the crop applied to the photo. */
public final class BitmapLayerData {
    public final android.graphics.Bitmap bitmap;
    public final ImageCrop crop;

    public BitmapLayerData(android.graphics.Bitmap bitmap, ImageCrop crop) {
        this.bitmap = bitmap;
        this.crop = crop;
    }
}
