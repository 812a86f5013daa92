/*
 * Static wrapper that hands a bitmap, its target width and height, and a resize mode directly to
 * the image resizer's ImageResize.
 */
package unnamed;

import android.graphics.Bitmap;

import com.velvavio.imageresizer.operations.ImageResize;
import com.velvavio.imageresizer.operations.ResizeMode;

/** Resizes a bitmap (the image resizer's ImageResize). */
public final class BitmapResizer {
    private BitmapResizer() {
    }

    public static Bitmap resize(Bitmap source, int width, int height, ResizeMode mode) {
        return ImageResize.resize(source, width, height, mode);
    }
}
