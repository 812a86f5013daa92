package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

/** A sticker pack's keys as the pack pages use them. */
public final class StickerUtils {
    private StickerUtils() {
    }

    /** The pack's id (the default and popular pages have their own fixed ids). */
    public static String getPackId(StickersEntity pack) {
        return pack.getId() != null ? pack.getId() : "";
    }

    /** The key a page's sticker events name as their source: the pack's id. */
    public static String getPackKey(StickersEntity pack) {
        return getPackId(pack);
    }
}
