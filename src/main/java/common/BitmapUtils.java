package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/** Bitmaps of a bounded size: a photo file read no larger than needed, a bitmap scaled down to a longest side. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The image file, read at the largest power-of-two reduction whose longer side is still at least maxSide. */
    public static Bitmap decodeFile(File file, int maxSide) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no image file: " + file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        return bitmap;
    }

    /** The bitmap with its longer side at most maxSide (the same bitmap when already within). */
    public static Bitmap scaleDown(Bitmap source, int maxSide) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= maxSide) {
            return source;
        }
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }
}
