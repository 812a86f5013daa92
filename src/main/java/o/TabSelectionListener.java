package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;
import com.sysabex.bip.stickercaps.sticker.views.StickerTabbar;

/** A tab of the sticker browser's tab bar was picked: the browser shows that pack's page (none: the market). */
public final class TabSelectionListener implements StickerTabbar.TabBarListener {
    private final StickerBrowserView view;
    private final MyStickersRepository repository;

    public TabSelectionListener(StickerBrowserView view, MyStickersRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void onEntitySelected(StickersEntity entity) {
        StickerBrowserView.selectEntity(view, repository, entity);
    }
}
