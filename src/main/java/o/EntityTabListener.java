package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerTabbar;
import com.sysabex.bip.stickercaps.sticker.views.StickerTabbarTabItem;

/** A pack's tab in the sticker bar: a tap selects that pack. */
public final class EntityTabListener implements StickerTabbarTabItem.TabItemListener {
    private final StickerTabbar tabbar;

    public EntityTabListener(StickerTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void onTabItemClick(StickersEntity pack) {
        StickerTabbar.selectEntity(tabbar, pack);
    }
}
