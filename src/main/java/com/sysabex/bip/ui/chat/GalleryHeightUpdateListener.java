package com.sysabex.bip.ui.chat;

import android.animation.ValueAnimator;

/** The gallery strip's height follows the animation (expanding while media are picked, collapsing after). */
public final class GalleryHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChatBottomMenuDialog dialog;
    private final boolean expanding;

    public GalleryHeightUpdateListener(ChatBottomMenuDialog dialog, boolean expanding) {
        this.dialog = dialog;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.galleryMenuList.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        dialog.galleryMenuList.requestLayout();
    }
}
