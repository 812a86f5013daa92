package o;

/** The photo's crop, registered as the editor's first layer once the photo was cropped. */
public final class CropLayer implements LayerKey {
    public final ImageCrop crop;

    public CropLayer(ImageCrop crop) {
        this.crop = crop;
    }
}
