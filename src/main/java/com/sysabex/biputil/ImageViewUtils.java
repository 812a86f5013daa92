package com.sysabex.biputil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Null-safe image setting on ImageViews. */
public final class ImageViewUtils {

    private ImageViewUtils() {
    }

    /** Shows the bitmap; a null bitmap clears the view. */
    public static void setBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Clears the view's image, showing the placeholder instead (none when null). */
    public static void clearImage(ImageView view, Drawable placeholder) {
        if (view != null) {
            view.setImageDrawable(placeholder);
        }
    }
}
