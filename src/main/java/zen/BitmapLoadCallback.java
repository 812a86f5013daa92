package zen;

import android.graphics.Bitmap;

/** Told when a menu icon's picture is loaded. */
public interface BitmapLoadCallback {
    void onBitmapLoaded(MenuData.Icon icon, Bitmap bitmap);
}
