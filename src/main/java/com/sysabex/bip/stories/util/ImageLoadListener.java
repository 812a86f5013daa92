package com.sysabex.bip.stories.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoAdjustActivity;

/**
 * Glide's answer for a screen's photo (selector 1: the adjust screen). Loaded: the screen keeps the bitmap as the
 * original it renders from and shows its actions; failed: the screen closes.
 */
public final class ImageLoadListener extends unnamed.ImageLoadListener<Bitmap> {
    private final Object owner;
    private final int selector;

    public ImageLoadListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ((PhotoAdjustActivity) owner).finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        PhotoAdjustActivity activity = (PhotoAdjustActivity) owner;
        activity.originalBitmap = resource;
        activity.setPanelVisible(1, true);
        activity.loadingView.setVisibility(android.view.View.INVISIBLE);
        return false;
    }
}
