package o;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** A cap was chosen (with its loaded picture), on the event bus. */
public final class CapSelectedEvent {
    public final GalleryCap cap;
    public final Bitmap bitmap;

    public CapSelectedEvent(GalleryCap cap, Bitmap bitmap) {
        this.cap = cap;
        this.bitmap = bitmap;
    }
}
