package o;

import android.widget.ImageView;

import zen.ImageCache;
import zen.ImageViewLoader;

/** A feed card's photo (or logo) loader: the image at an address into the card's ImageView. */
public class PhotoLoader extends ImageViewLoader {
    public PhotoLoader(ImageCache cache, ImageView imageView) {
        super(cache, imageView);
    }
}
