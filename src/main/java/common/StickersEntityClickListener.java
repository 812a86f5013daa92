package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityItem.StickersEntityHolder;

/** A tap on a market row: handed to the row's adapter click listener with the row's position. */
public final class StickersEntityClickListener implements View.OnClickListener {
    private final StickersEntityHolder holder;

    public StickersEntityClickListener(StickersEntityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        StickersEntityHolder.onItemClick(holder);
    }
}
