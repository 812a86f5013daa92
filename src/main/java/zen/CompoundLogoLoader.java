/*
 * Loads a logo from a URL through the image cache and, once it arrives, sets it as the text's left
 * or right compound drawable at the fixed size given. setUrl clears the earlier logo and starts a
 * new load with a fresh holder. onImageLoaded drops answers for any other holder, so a late result
 * for an old URL cannot replace the new logo.
 */
package zen;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import unnamed.Ad;
import unnamed.ImageLoader;

/** A logo drawn inside a text (its start, or end, compound drawable) at a fixed size, for cards with no logo view. */
public class CompoundLogoLoader extends ImageLoader implements Ad {
    private final ImageCache cache;
    private final TextView textView;
    private final int width;
    private final int height;
    /**
     * True puts the logo in the right slot, false in the left.
     */
    private final boolean atEnd;
    private ImageHolder holder;
    /**
     * Null means no filter. It is read only when a bitmap arrives, so it does not recolour a logo
     * already shown.
     */
    private Integer tint;
    private PorterDuff.Mode tintMode;

    public CompoundLogoLoader(ImageCache cache, TextView textView, int width, int height, boolean atEnd) {
        this.cache = cache;
        this.textView = textView;
        this.width = width;
        this.height = height;
        this.atEnd = atEnd;
    }

    @Override
    public void setUrl(String url) {
        clear();
        // A null or empty URL leaves the text with no logo after the clear.
        if (url == null || url.isEmpty()) return;
        holder = new ImageHolder(false);
        holder.addListener(this);
        cache.load(url, holder, null);
    }

    @Override
    public void onImageLoaded(ImageHolder loaded, Bitmap bitmap, Bitmap previous) {
        // Drops callbacks from a holder that has been replaced or cleared since its load began.
        if (loaded != holder) return;
        Drawable logo = new BitmapDrawable(textView.getResources(), bitmap);
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // first.
        logo.setBounds(0, 0, width, height);
        if (tint != null) logo.setColorFilter(tint, tintMode);
        textView.setCompoundDrawables(atEnd ? null : logo, null, atEnd ? logo : null, null);
    }

    @Override
    public void clear() {
        if (holder != null) holder.removeListener(this);
        holder = null;
        // All four compound slots are emptied, not just the logo's.
        textView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        tint = color;
        tintMode = mode;
    }
}
