/*
 * Wraps a Glide bitmap request for an ImageView in a custom view target, so the caller's callback
 * hears the outcome after the view is updated. A shared static flag picks the disk cache strategy
 * for each request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads an image url into a view with Glide and tells the callback the bitmap (null when the load failed). */
public final class ImageLoaderHelper {
    /**
     * Read when each load starts, so a change affects only requests made afterwards; false maps to
     * DiskCacheStrategy.NONE.
     */
    private static boolean cacheEnabled = true;

    private ImageLoaderHelper() {
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void loadImage(ImageView view, String url, ImageLoadCallback callback) {
        Glide.with(view).asBitmap().load(url)
                .diskCacheStrategy(cacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .into(new CustomViewTarget<ImageView, Bitmap>(view) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(bitmap);
                        // The bitmap is set on the view before the callback runs, so the callback
                        // sees the view already showing it; the last argument is false on both
                        // paths.
                        callback.onLoadingComplete(view, bitmap, url, false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadingComplete(view, null, url, false);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
