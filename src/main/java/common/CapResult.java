package common;

import android.graphics.Bitmap;

import com.sysabex.entities.Caps.GalleryCap;

/** A caps picked or made, with its loaded image. */
public final class CapResult {
    public GalleryCap cap;
    public Bitmap bitmap;
}
