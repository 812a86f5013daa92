package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerTabbar;
import com.sysabex.bip.stickercaps.sticker.views.StickerTabbarTabItem;

/** The sticker bar's market (add) tab: a tap clears the pack selection (the bar's listener gets no pack). */
public final class MarketTabListener implements StickerTabbarTabItem.TabItemListener {
    private final StickerTabbar tabbar;

    public MarketTabListener(StickerTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void onTabItemClick(StickersEntity pack) {
        StickerTabbar.notifyTabBarCleared(tabbar);
    }
}
