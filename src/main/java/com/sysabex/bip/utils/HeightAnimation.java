package com.sysabex.bip.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height: mode 0 opens it from its current height to the given height, mode 1 closes it from the
 * given height to nothing and then hides it.
 */
public class HeightAnimation extends Animation {
    private final int targetHeight;
    private final View view;
    private final int mode;
    private final int startHeight;

    public HeightAnimation(int targetHeight, View view, int mode) {
        this.targetHeight = targetHeight;
        this.view = view;
        this.mode = mode;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        this.startHeight = params != null ? Math.max(params.height, 0) : 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (mode == 1) {
            params.height = (int) (targetHeight * (1f - interpolatedTime));
            if (interpolatedTime >= 1f) {
                view.setVisibility(View.GONE);
            }
        } else {
            params.height = interpolatedTime >= 1f ? targetHeight
                    : (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
