package unnamed;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/**
 * A caps the user picked or made in the older caps browsers, with its loaded image: what their onCapsTappedEvent gets
 * (CapsTappedEvent and CapsPreviewEvent are this).
 */
public class CapsResult {
    public Bitmap bitmap;
    public GalleryCap cap;
}
