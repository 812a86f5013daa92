/*
 * A Glide bitmap transformation that cuts a centred rectangle out of the decoded picture. The
 * rectangle's size is a fraction of the picture's own width and height, and those fractions also
 * key Glide's disk cache.
 */
package com.sysabex.bip.ui.imageops;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Keeps the middle of a picture: the given share of its width and height. */
public class CropTransformation extends BitmapTransformation {
    private final float widthRatio;
    private final float heightRatio;

    public CropTransformation(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The ratios scale the source size, and outWidth/outHeight are not used. max(1, …) keeps a
        // tiny ratio from asking for a zero-sized bitmap. For example, 1000x600 at 0.5 and 0.5
        // gives 500x300 taken from (250, 150).
        int width = Math.max(1, Math.round(toTransform.getWidth() * widthRatio));
        int height = Math.max(1, Math.round(toTransform.getHeight() * heightRatio));
        return Bitmap.createBitmap(toTransform, (toTransform.getWidth() - width) / 2, (toTransform.getHeight() - height) / 2, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both ratios are in the key, so crops with different shares never reuse each other's
        // cached results.
        messageDigest.update(("CropTransformation" + widthRatio + "x" + heightRatio).getBytes(StandardCharsets.UTF_8));
    }
}
