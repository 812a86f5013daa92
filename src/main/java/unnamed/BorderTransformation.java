/*
 * Glide transformation that strokes a one-pixel rectangle in a fixed colour along a bitmap's
 * edges; the colour also enters the disk cache key, so each colour gets its own cache entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Draws a one-pixel border of the colour around a picture. */
public class BorderTransformation extends BitmapTransformation {
    private final int color;

    public BorderTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Draws on a mutable ARGB_8888 copy because a Canvas needs a mutable bitmap; outWidth and
        // outHeight go unused, so the source size stays.
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(1f);
        // Right and bottom edges end at width-1 and height-1 so the stroke stays inside, e.g.
        // 100x50 draws to (99, 49).
        new Canvas(result).drawRect(0, 0, result.getWidth() - 1, result.getHeight() - 1, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BorderTransformation" + color).getBytes(StandardCharsets.UTF_8));
    }
}
