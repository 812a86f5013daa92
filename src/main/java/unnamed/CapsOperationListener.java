package unnamed;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** The caps browser's owner, kept weakly by CapsManager while the browser is open: it sends a chosen cap and shows its preview. */
public interface CapsOperationListener {
    void onCapSelected(GalleryCap cap, Bitmap bitmap);

    void onCapPreviewStarted(GalleryCap cap, Bitmap bitmap);

    void onPreviewCleared();
}
