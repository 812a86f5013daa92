package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Hears that an image load into a view ended: the view, the bitmap (null when none), the url, and whether it came from the cache. */
public interface ImageLoadCallback {
    void onLoadingComplete(ImageView view, Bitmap bitmap, String url, boolean fromCache);
}
