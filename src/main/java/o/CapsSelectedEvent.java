package o;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** A caps was picked in the caps browser, with its loaded image. */
public final class CapsSelectedEvent {
    public GalleryCap cap;
    public Bitmap bitmap;
}
