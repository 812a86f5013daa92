package common;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.List;

/** A sticker pack's texts and pictures as the market rows show them. */
public final class StickersEntityUtils {
    private StickersEntityUtils() {
    }

    /** The sticker that stands for the pack: its icon sticker, else its first; null for an empty pack. */
    public static Sticker getShowcaseSticker(StickersEntity pack) {
        List<Sticker> stickers = pack.getStickers();
        for (Sticker sticker : stickers) {
            if (sticker.isPackIcon()) {
                return sticker;
            }
        }
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public static String getName(StickersEntity pack) {
        return pack.getName();
    }

    public static String getDescription(StickersEntity pack) {
        return pack.getDescription();
    }

    /** The address of the showcase sticker; "" when the pack has none. */
    public static String getIconUrl(StickersEntity pack) {
        Sticker icon = getShowcaseSticker(pack);
        return icon == null || icon.getUrl() == null ? "" : icon.getUrl();
    }
}
