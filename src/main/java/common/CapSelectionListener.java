package common;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** Told what the caps browser's user does: previews a caps, picks one (with its image) or cancels. */
public interface CapSelectionListener {
    void onCapPreviewed(GalleryCap cap, Bitmap bitmap);

    void onCancelled();

    void onCapSelected(GalleryCap cap, Bitmap bitmap);
}
