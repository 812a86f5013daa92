package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The target the image requests load into (into(new ImageTarget<Bitmap>() {...})): Glide's SimpleTarget under the
 * name its callers use. They override onResourceReady, and some also getSize/removeCallback.
 */
public abstract class ImageTarget<T> extends SimpleTarget<T> {
}
