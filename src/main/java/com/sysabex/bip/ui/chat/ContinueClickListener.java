package com.sysabex.bip.ui.chat;

import android.view.View;

import java.util.ArrayList;

/** The attach menu's Continue (2): the media picked in the strip, in the order picked, go to the listener. */
public final class ContinueClickListener implements View.OnClickListener {
    private final ChatBottomMenuDialog dialog;
    private final int id;

    public ContinueClickListener(ChatBottomMenuDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id != 2 || dialog.selectedItems.isEmpty()) {
            return;
        }
        if (dialog.dismissCallback != null) {
            dialog.dismissCallback.onMediaSelected(new ArrayList<>(dialog.selectedItems.values()));
        }
        dialog.dismiss();
    }
}
