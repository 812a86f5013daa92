package com.sysabex.bip.ui.chat;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

/** The gallery strip's camera cell view (2): the menu's live camera tile, or an empty cell on a device without camera. */
public final class GalleryAdapterCallback implements Function0<View> {
    private final ChatBottomMenuDialog dialog;
    private final int id;
    private View empty;

    public GalleryAdapterCallback(ChatBottomMenuDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public View invoke() {
        if (id == 2 && dialog.cameraItem != null) {
            return dialog.cameraItem.getView();
        }
        if (empty == null) {
            empty = new FrameLayout(dialog.requireContext());
        }
        return empty;
    }
}
