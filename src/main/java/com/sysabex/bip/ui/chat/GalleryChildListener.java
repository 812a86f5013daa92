package com.sysabex.bip.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gallery cell laid out: a tap on it goes to the menu (the camera cell opens the camera, a picture is picked or
 * dropped); the camera cell (position 0) is checked against the call state when it shows.
 */
public final class GalleryChildListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final ChatBottomMenuDialog dialog;

    public GalleryChildListener(ChatBottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(cell -> {
            int position = dialog.galleryMenuList.getChildAdapterPosition(cell);
            if (position != RecyclerView.NO_POSITION) {
                dialog.onGalleryItemClicked(position);
            }
        });
        if (dialog.galleryMenuList.getChildAdapterPosition(view) == 0) {
            ChatBottomMenuDialog.updateCameraItem(dialog, dialog.isExpanded);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
