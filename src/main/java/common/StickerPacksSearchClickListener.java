package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchItem.StickerPacksSearchHolder;

/** A tap on a market row: handed to the row's adapter click listener with the row's position. */
public final class StickerPacksSearchClickListener implements View.OnClickListener {
    private final StickerPacksSearchHolder holder;

    public StickerPacksSearchClickListener(StickerPacksSearchHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        StickerPacksSearchHolder.onItemClick(holder);
    }
}
