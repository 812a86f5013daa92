/*
 * Animates tab switches in a TabHost. start compares the current tab with the one it saw last.
 * When they differ, it gives the outgoing and incoming views animations that move them sideways,
 * relative to their parent. A move to a higher tab index uses modes 0 and 1, and a move to a lower
 * one uses modes 2 and 3. The device check in the constructor fixes the frame table and the
 * interpolator: either a short slide with a fade, or a full-width flip with no fade.
 */
package com.yandex.zenkit.feed.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

import zen.DeviceUtils;
import zen.SlideInterpolator;

public class MultiFeedAnimator {

    private final TabHost tabHost;
    private final Interpolator interpolator;
    /**
     * Four floats per mode, which createAnimation reads starting at mode*4.
     */
    private final float[] frames;

    private View lastView;
    private int lastTab;

    // Per mode: fromX, toX, fromAlpha, toAlpha
    private static final float[] flipFrames = {
            0, -1, 1,  1,
            1,  0, 1,  1,
            0,  1, 1,  1,
            -1,  0, 1,  1,
    };

    /**
     * Outgoing views drift 5% and fade out, while incoming views enter from 20% away and fade in.
     */
    private static final float[] slideFrames = {
            0, -0.05f, 1, 0,
            0.2f,  0, 0,  1,
            0,  0.05f, 1, 0,
            -0.2f,  0, 0,  1,
    };


    public MultiFeedAnimator(TabHost tabHost) {
        this.tabHost = tabHost;

        lastView = tabHost.getCurrentView();
        lastTab = tabHost.getCurrentTab();

        if (DeviceUtils.useSlideAnimation()) {
            frames = slideFrames;
            interpolator = new DecelerateInterpolator(3f);
        } else {
            frames = flipFrames;
            interpolator = new SlideInterpolator((byte) 0);
        }
    }

    private Animation createAnimation(int mode) {

        // Example: mode 3 reads entries 12 to 15, which in the flip table are -1, 0, 1, 1: a slide
        // in from the left with no fade.
        int idx = mode * 4;
        float dxStart = frames[idx];
        float dxEnd = frames[idx + 1];

        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, dxStart,
                Animation.RELATIVE_TO_PARENT, dxEnd,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );

        anim.setDuration(186);
        anim.setInterpolator(interpolator);

        float alphaStart = frames[idx + 2];
        float alphaEnd = frames[idx + 3];

        // Only fading modes get an alpha part. Flip modes keep alpha 1 to 1 and return the bare
        // translation. The fade runs 280 ms against the move's 186 ms.
        if (alphaStart != 1 || alphaEnd != 1) {
            Animation alphaAnim = new AlphaAnimation(alphaStart, alphaEnd);
            alphaAnim.setDuration(280);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(anim);
            set.addAnimation(alphaAnim);
            set.setInterpolator(interpolator);

            anim = set;
        }

        return anim;
    }

    public void start() {

        View curView = tabHost.getCurrentView();
        int curTab = tabHost.getCurrentTab();

        // Skips the first call, when there is no previous view, and repeat calls on the same tab;
        // the current tab is still recorded below.
        if (lastView != null && curView != null && curTab != lastTab) {
            // Clears animations still set from an earlier switch.
            lastView.clearAnimation();
            curView.clearAnimation();

            if (curTab > lastTab) {
                lastView.setAnimation(createAnimation(0));
                curView.setAnimation(createAnimation(1));
            } else {
                lastView.setAnimation(createAnimation(2));
                curView.setAnimation(createAnimation(3));
            }
        }

        lastView = curView;
        lastTab = curTab;
    }
}
