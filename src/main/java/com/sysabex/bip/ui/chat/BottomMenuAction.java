package com.sysabex.bip.ui.chat;

import io.reactivex.functions.Consumer;

/**
 * The attach menu's choices (1): a menu entry (its id) goes to the listener; the camera tile's answer (its camera let
 * go, or an error) opens the full camera (ChatMenuAdapter.ITEM_CAMERA). The menu then closes.
 */
public final class BottomMenuAction implements Consumer<Object> {
    private final ChatBottomMenuDialog dialog;
    private final int id;

    public BottomMenuAction(ChatBottomMenuDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id != 1 || dialog.dismissCallback == null) {
            return;
        }
        int item = value instanceof Integer ? (Integer) value : ChatMenuAdapter.ITEM_CAMERA;
        dialog.dismissCallback.onMenuItemSelected(item);
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
