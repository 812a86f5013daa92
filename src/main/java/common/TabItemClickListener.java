package common;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.StickerTabbarTabItem;

/** A tap on a sticker tab tells the tab's listener which pack it shows. */
public final class TabItemClickListener implements View.OnClickListener {
    private final StickerTabbarTabItem item;

    public TabItemClickListener(StickerTabbarTabItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        StickerTabbarTabItem.notifyTabItemClicked(item);
    }
}
