// Stand-in for the image-resizer library's resize operation (com.velvavio.imageresizer, served by no registry):
// scales a bitmap to a box with Android's own Bitmap.createScaledBitmap, keeping the ratio unless FIT_EXACT.
package com.velvavio.imageresizer.operations;

import android.graphics.Bitmap;

public final class ImageResize {
    private ImageResize() {
    }

    public static Bitmap resize(Bitmap source, int width, int height, ResizeMode mode) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        int targetWidth = width;
        int targetHeight = height;
        if (mode != ResizeMode.FIT_EXACT) {
            float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
            targetWidth = Math.max(1, Math.round(source.getWidth() * scale));
            targetHeight = Math.max(1, Math.round(source.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }
}
