/*
 * Fades a newly loaded bitmap into an ImageView by cross-fading from whatever the view showed
 * before.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import unnamed.TransitionEndRunnable;

public class CardUtils {
    private CardUtils() {
    }

    public static void fadeInBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // Uses a default fade of 200 ms.
        fadeInBitmap(context, bitmap, imageView, 200);
    }

    public static void fadeInBitmap(Context context, Bitmap bitmap, ImageView imageView, int i) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            // An empty view fades in from a transparent ColorDrawable, so the two-layer transition
            // always has a first layer.
            drawable = new ColorDrawable();
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable, new BitmapDrawable(context.getResources(), bitmap)});
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(i);
        // The runnable is posted after the same delay as the transition length, so it runs when
        // the fade has finished. It receives the view, the transition and the bitmap.
        imageView.postDelayed(new TransitionEndRunnable(imageView, transitionDrawable, bitmap), (long) i);
    }
}
