package o;

/** An image (a sticker or emoji file) laid over the photo. */
public final class ImageLayerSource extends LayerSource {
    public final String path;

    public ImageLayerSource(String path) {
        this.path = path;
    }
}
