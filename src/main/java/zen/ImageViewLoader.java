/*
 * Each load empties the view, makes a fresh holder that reports back here, and asks the image
 * cache for the address; when the cache sets that holder's bitmap, the view shows it. A caller may
 * pass its own holder instead, which the cache fills without touching this view. An empty or null
 * address leaves the view empty.
 */
package zen;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import unnamed.Ad;
import unnamed.ImageLoader;

/** Loads one image from the feed's image cache into one ImageView; a newer address replaces the older one. */
public class ImageViewLoader extends ImageLoader implements Ad {
    public final ImageView imageView;
    private final ImageCache cache;
    private ImageHolder holder;

    public ImageViewLoader(ImageCache cache, ImageView imageView) {
        this.cache = cache;
        this.imageView = imageView;
    }

    @Override
    public void setUrl(String url) {
        load(url, (Object) null);
    }

    public void load(String url, Object params) {
        clear();
        if (url == null || url.isEmpty()) return;
        // A new holder per load, so a late bitmap for an older address lands in a holder nobody
        // here listens to, and the view keeps the newest image.
        holder = new ImageHolder(false);
        holder.addListener(this);
        cache.load(url, holder, params);
    }

    /** Into a holder the caller keeps (none: into this loader's view). */
    @Override
    public void load(String url, ImageHolder into) {
        if (into == null) {
            load(url, (Object) null);
        } else {
            cache.load(url, into, null);
        }
    }

    @Override
    public void cancel(ImageHolder into) {
        cache.cancel(into);
    }

    @Override
    public void onImageLoaded(ImageHolder loaded, Bitmap bitmap, Bitmap previous) {
        if (loaded == holder) imageView.setImageBitmap(bitmap);
    }

    @Override
    public void clear() {
        // Detaching first means the old holder, if its load still finishes, no longer calls back
        // here; the view is emptied at once rather than when the next image arrives.
        if (holder != null) holder.removeListener(this);
        holder = null;
        imageView.setImageDrawable(null);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        imageView.setColorFilter(color, mode);
    }
}
