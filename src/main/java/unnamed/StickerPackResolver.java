package unnamed;

import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import java.util.List;

/** The sticker a pack's tab shows: the pack's icon sticker, else its first one; null for an empty pack. */
public final class StickerPackResolver {
    private StickerPackResolver() {
    }

    public static Sticker resolveSticker(StickersEntity pack) {
        List<Sticker> stickers = pack.getStickers();
        for (Sticker sticker : stickers) {
            if (sticker.isPackIcon()) {
                return sticker;
            }
        }
        return stickers.isEmpty() ? null : stickers.get(0);
    }
}
