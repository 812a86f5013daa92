package o;

/** The image request under the name o.* importers use. */
public class ImageRequest extends com.sysabex.bip.image.ImageRequest {
    public ImageRequest(Object target, String key) {
        super(target, key);
    }
}
