package zen;

import android.graphics.Bitmap;

/**
 * Told when a picture is loaded: a menu icon's (onBitmapLoaded), or an image holder's (unnamed.Ad's onImageLoaded,
 * for callbacks that an ImageHolder calls).
 */
public interface BitmapLoadCallback extends unnamed.Ad {
    /** A menu icon's picture is loaded; callbacks of other pictures show no menu icon. */
    default void onBitmapLoaded(MenuData.Icon icon, Bitmap bitmap) {
    }
}
