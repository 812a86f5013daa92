package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView;

/** Runs once the pack page is laid out: schedules its grid to be filled with the pack's stickers. */
public final class EntityPostRunnable implements Runnable {
    private final StickerPackView view;
    private final BipTheme theme;
    private final StickersEntity entity;

    public EntityPostRunnable(StickerPackView view, BipTheme theme, StickersEntity entity) {
        this.view = view;
        this.theme = theme;
        this.entity = entity;
    }

    @Override
    public void run() {
        StickerPackView.scheduleAdapterUpdate(view, theme, entity);
    }
}
