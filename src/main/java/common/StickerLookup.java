package common;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.List;

/** The sticker a pack's tab shows: the pack's icon sticker, else its first one; null for an empty pack. */
public final class StickerLookup {
    private StickerLookup() {
    }

    public static Sticker findSticker(StickersEntity pack) {
        List<Sticker> stickers = pack.getStickers();
        for (Sticker sticker : stickers) {
            if (sticker.isPackIcon()) {
                return sticker;
            }
        }
        return stickers.isEmpty() ? null : stickers.get(0);
    }
}
