package unnamed;

import com.sysabex.entities.Sticker.Sticker;

/**
 * Posted on the event bus when a sticker is picked to be sent, with the tab it was picked on as its source. No poster
 * names the sticker's pack, so the pack id stays unset.
 */
public final class StickerSendEvent {
    public final Sticker sticker;
    public String source;
    private String packId;

    public StickerSendEvent(Sticker sticker) {
        this.sticker = sticker;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public String getPackId() {
        return packId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
