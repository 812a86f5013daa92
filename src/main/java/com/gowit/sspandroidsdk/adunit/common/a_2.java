package com.gowit.sspandroidsdk.adunit.common;

import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.stickers.settings.StartDrag;
import com.sysabex.bip.stickers.settings.StickerPackViewHolder;

/** A touch listener picked by a case number at its call site. 4: pressing a sticker pack row's handle starts dragging the row. */
public final class a_2 implements View.OnTouchListener {
    private final Object target;
    private final int index;

    public a_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (index == 4 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerPackViewHolder holder = (StickerPackViewHolder) target;
            holder.listener.invoke(new StartDrag(holder));
            return true;
        }
        return false;
    }
}
