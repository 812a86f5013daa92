package zen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import unnamed.Ad;
import unnamed.ImageLoader;

/**
 * Binds one image of a card into one ImageView through the feed's image loader: the preview shows at once, the
 * image replaces it when it loads; clear cancels the load and empties the view (a reused card shows nothing old).
 */
public class ImageViewBinder implements Ad {
    private final ImageLoader loader;
    private final ImageView view;
    public final ImageHolder imageHolder = new ImageHolder();

    public ImageViewBinder(ImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
        imageHolder.addListener(this);
    }

    public void bind(String url, Bitmap preview) {
        clear();
        view.setImageBitmap(preview);
        if (url != null && !url.isEmpty()) loader.load(url, imageHolder);
    }

    public void clear() {
        loader.cancel(imageHolder);
        imageHolder.reset();
        view.setImageDrawable(null);
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        view.setImageBitmap(bitmap);
    }
}
