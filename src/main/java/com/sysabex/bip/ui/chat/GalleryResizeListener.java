package com.sysabex.bip.ui.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysabex.biputil.ViewUtils;

/**
 * When the strip has grown (media picked) the menu grid and the camera tile give way to the counter and Continue, and
 * the picked cell is brought to the middle; when it has shrunk, the grid comes back.
 */
public final class GalleryResizeListener extends AnimatorListenerAdapter {
    private final ChatBottomMenuDialog dialog;
    private final boolean expanded;
    private final int position;

    public GalleryResizeListener(ChatBottomMenuDialog dialog, boolean expanded, int position) {
        this.dialog = dialog;
        this.expanded = expanded;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.hasSelectedMedia = expanded;
        ViewUtils.setVisible(expanded, dialog.selectedMediaGroup);
        ViewUtils.setVisible(!expanded, dialog.chatMenuList);
        if (dialog.cameraItem != null) {
            ViewUtils.setVisible(!expanded, dialog.cameraItem.getView());
        }
        if (expanded) {
            dialog.galleryMenuList.smoothScrollToPosition(position);
        }
    }
}
