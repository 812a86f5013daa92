package unnamed;

import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import java.util.List;

/** A pack's texts and icon as the sticker views show them: the sticker a pack's tab shows is its icon sticker, else its first one. */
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

    /** The pack the sticker market shows at its top: the showcase pack, else the first one. */
    public static StickersEntity getMarketHeader(List<StickersEntity> packs) {
        for (StickersEntity pack : packs) {
            if (pack.isShowCasePack()) {
                return pack;
            }
        }
        return packs.get(0);
    }

    public static String getId(StickersEntity pack) {
        return pack.getId();
    }

    public static String getName(StickersEntity pack) {
        return pack.getName();
    }

    public static String getDescription(StickersEntity pack) {
        return pack.getDescription();
    }

    /** The address of the pack's icon sticker; null for an empty pack. */
    public static String getIconUrl(StickersEntity pack) {
        Sticker icon = resolveSticker(pack);
        return icon == null ? null : icon.getUrl();
    }
}
