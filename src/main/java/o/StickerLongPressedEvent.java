package o;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;

/** A sticker was long-pressed on a pack page (packId: the page's pack). */
public final class StickerLongPressedEvent {
    public final Sticker sticker;
    public final String packId;

    public StickerLongPressedEvent(Sticker sticker, String packId) {
        this.sticker = sticker;
        this.packId = packId;
    }
}
