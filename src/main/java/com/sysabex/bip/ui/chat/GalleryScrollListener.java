package com.sysabex.bip.ui.chat;

import androidx.recyclerview.widget.RecyclerView;

/** When the gallery strip comes to rest, its camera cell is checked again (call state, selection). */
public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
    private final ChatBottomMenuDialog dialog;

    public GalleryScrollListener(ChatBottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ChatBottomMenuDialog.updateCameraItem(dialog, dialog.isExpanded);
        }
    }
}
