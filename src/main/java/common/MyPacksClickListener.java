package common;

import android.view.View;

import com.sysabex.bip.ui.chat.sticker.StickerMarketActivity;

/** The sticker store header's "my packs" button: the user's packs open. */
public final class MyPacksClickListener implements View.OnClickListener {
    private final StickerMarketActivity activity;

    public MyPacksClickListener(StickerMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickerMarketActivity.openMyPacks(activity);
    }
}
