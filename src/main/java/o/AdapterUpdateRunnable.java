/*
 * Holds a pack page view, its theme and a pack so that filling the grid can be deferred as a
 * Runnable; run hands all three, unchanged, to StickerPackView's static applyAdapter.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView;

/** Fills the pack page's grid with the pack's stickers. */
public final class AdapterUpdateRunnable implements Runnable {
    private final StickerPackView view;
    private final BipTheme theme;
    private final StickersEntity entity;

    public AdapterUpdateRunnable(StickerPackView view, BipTheme theme, StickersEntity entity) {
        this.view = view;
        this.theme = theme;
        this.entity = entity;
    }

    @Override
    public void run() {
        StickerPackView.applyAdapter(view, theme, entity);
    }
}
