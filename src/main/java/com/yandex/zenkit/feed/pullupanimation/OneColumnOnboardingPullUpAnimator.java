/*
 * Onboarding animator for the one-column layout that also fades a background view, using the same
 * 0.25 progress mark at which the preview texts disappear.
 */
package com.yandex.zenkit.feed.pullupanimation;

import android.view.View;

import com.yandex.zenkit.feed.OnboardingView;

import zen.ColorUtils;

public class OneColumnOnboardingPullUpAnimator extends OnboardingPullUpAnimator {
    public OneColumnOnboardingPullUpAnimator(OnboardingView view) {
        super(view);
    }

    @Override
    protected void applyProgressOnBackground(float progress) {
        View backgroundView = view.getBackgroundView();
        if (backgroundView != null) {
            // Gives 255 × (1 - p/0.25), cut to an int and floored at 0: p 0 gives 255, 0.1 gives
            // 153, and 0.25 or more gives 0.
            final int alpha = Math.max(0, (int)(255 * (1 - progress / OnboardingPullUpAnimator.PREVIEW_TEXTS_DISAPPEAR_PROGRESS)));

            backgroundView.setBackgroundColor(ColorUtils.alphaColor(alpha));
        }
    }
}
