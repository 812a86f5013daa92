/*
 * Image-load callback for the call bubble's avatar. It casts the loaded result to a Drawable and
 * sets it as the avatar view's background. On API 21 and later it then adds a layout-change
 * listener built from the view's current centre and a one-element boolean array.
 */
package com.sysabex.bip;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import common.AvatarLayoutChangeListener;
import unnamed.ImageTarget;
import common.ImageTransition;

final class CallInfoImageLoaderListener extends ImageTarget {
    private View avatarView;

    CallInfoImageLoaderListener(View avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public final void onResourceReady(Object resource, ImageTransition transition) {
        // The result must be a Drawable; any other type throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        this.avatarView.setBackground(drawable);
        if (Build.VERSION.SDK_INT >= 21) {
            // The centre comes from the view's size when the image arrives; a view not yet laid
            // out gives 0 for both.
            int centerX = this.avatarView.getWidth() / 2;
            int centerY = this.avatarView.getHeight() / 2;
            boolean[] handled = {false};
            View view = this.avatarView;
            view.addOnLayoutChangeListener(new AvatarLayoutChangeListener(handled, view, centerX, centerY));
        }
    }
}
