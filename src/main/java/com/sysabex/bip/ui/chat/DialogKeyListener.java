package com.sysabex.bip.ui.chat;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the attach menu first drops the media picked in the strip; with none picked it closes the menu. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final ChatBottomMenuDialog dialog;

    public DialogKeyListener(ChatBottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || dialog.selectedItems.isEmpty()) {
            return false;
        }
        dialog.selectedItems.clear();
        if (dialog.galleryAdapter != null) {
            dialog.galleryAdapter.clearSelection();
        }
        dialog.updateSelectionCounter();
        dialog.animateGalleryHeight(0, false);
        return true;
    }
}
