package unnamed;

import android.content.Context;

import com.sysabex.entities.Sticker.StickersEntity;

/** The pack a sticker of the market's search results belongs to. */
public final class StickerPackWrapper {
    private final StickersEntity pack;

    public StickerPackWrapper(Context context, StickersEntity pack) {
        this.pack = pack;
    }
}
