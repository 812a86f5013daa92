/*
 * A Glide transformation that draws the source bitmap onto a pooled bitmap of the same size,
 * clipped to a rectangle with either the upper or the lower pair of corners rounded. TOP and
 * PRIMARY round the upper corners, and BOTTOM and SECONDARY round the lower ones. equals, hashCode
 * and the disk cache key all go by the radius and that upper/lower choice, so TOP and PRIMARY with
 * the same radius count as one transformation.
 */
package com.sysabex.bip.gaming.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds one side's corners of a game picture: TOP (also PRIMARY) the two upper corners, BOTTOM (also SECONDARY) the two
 * lower ones; the games views chain both to round all four.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Fed to hashCode and the disk cache key to tie both of them to this class.
     */
    private static final String ID = "com.sysabex.bip.gaming.ui.RoundedCornersTransformation";

    public enum CornerType {
        TOP, BOTTOM, PRIMARY, SECONDARY
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    private boolean upper() {
        return cornerType == CornerType.TOP || cornerType == CornerType.PRIMARY;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source bitmap's width and height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // Path.addRoundRect takes x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the first four values round the top corners and the last four round the
        // bottom ones.
        float[] radii = upper() ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{0, 0, 0, 0, r, r, r, r};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) other).radius == radius
                && ((RoundedCornersTransformation) other).upper() == upper();
    }

    @Override
    public int hashCode() {
        // Example: radius 8 with TOP gives (ID.hashCode()*31+8)*2+1, while BOTTOM with radius 8
        // differs only in that final 1.
        return (ID.hashCode() * 31 + radius) * 2 + (upper() ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Five bytes: the radius as a 4-byte int, then 1 for upper corners or 0 for lower ones.
        messageDigest.update(ByteBuffer.allocate(5).putInt(radius).put((byte) (upper() ? 1 : 0)).array());
    }
}
