package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityShowcaseItem.StickersEntityShowcaseHolder;

/** A tap on a market row: handed to the row's adapter click listener with the row's position. */
public final class StickersEntityShowcaseClickListener implements View.OnClickListener {
    private final StickersEntityShowcaseHolder holder;

    public StickersEntityShowcaseClickListener(StickersEntityShowcaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        StickersEntityShowcaseHolder.onItemClick(holder);
    }
}
