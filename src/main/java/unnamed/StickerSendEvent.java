package unnamed;

import com.sysabex.entities.Sticker.Sticker;

/** Posted on the event bus when a sticker is picked to be sent. */
public final class StickerSendEvent {
    public final Sticker sticker;

    public StickerSendEvent(Sticker sticker) {
        this.sticker = sticker;
    }
}
