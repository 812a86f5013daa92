package com.gowit.sspandroidsdk.adunit.common;

import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.stickers.settings.StartDrag;
import com.sysabex.bip.stickers.settings.StickerPackViewHolder;

/**
 * A touch listener whose behaviour is picked by a case number at its call site (also named a_2). Case 4: pressing a
 * sticker pack row's handle starts dragging the row. Case 11 (the dialpad's number field): nothing in the tree tells
 * what it does, so the touch is passed on (the field handles it itself).
 */
public class IndexedTouchListener implements View.OnTouchListener {
    private final Object host;
    private final int action;

    public IndexedTouchListener(Object host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (action == 4 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerPackViewHolder holder = (StickerPackViewHolder) host;
            holder.listener.invoke(new StartDrag(holder));
            return true;
        }
        return false;
    }
}
