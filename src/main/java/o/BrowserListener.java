package o;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** The chat side of the half-height caps browser: a chosen cap is sent, and the preview is cleared. */
public interface BrowserListener {
    void sendCap(GalleryCap cap, Bitmap bitmap);

    /** Shows the tapped cap large (the first tap; a second sends it). */
    void previewCap(GalleryCap cap, Bitmap bitmap);

    void clearPreview();
}
