package com.sysabex.bip.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gallery cell laid out: the camera cell (position 0) is checked against the call state when it shows. */
public final class GalleryChildListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final ChatBottomMenuDialog dialog;

    public GalleryChildListener(ChatBottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (dialog.galleryMenuList.getChildAdapterPosition(view) == 0) {
            ChatBottomMenuDialog.updateCameraItem(dialog, dialog.isExpanded);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
