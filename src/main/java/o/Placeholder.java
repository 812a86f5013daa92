package o;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The shape a media row's picture takes in its bubble: corners rounded by the bubble's radius, or square (radius 0)
 * where the row has no bubble. T is the kind of picture it shapes (a bitmap).
 */
public class Placeholder<T> extends BitmapTransformation {
    private final int radius;

    public Placeholder(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return radius <= 0 ? toTransform : TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Placeholder && ((Placeholder<?>) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Placeholder.class.getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((Placeholder.class.getName() + radius).getBytes(StandardCharsets.UTF_8));
    }
}
