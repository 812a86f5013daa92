package o;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;

/** A previewed sticker is to be sent; source is the pack page it was picked on. */
public final class PreviewSendEvent {
    public final Sticker sticker;
    public String source;

    public PreviewSendEvent(Sticker sticker) {
        this.sticker = sticker;
    }
}
