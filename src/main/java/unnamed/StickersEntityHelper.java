package unnamed;

import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

/** The older market rows' names for a pack's icon and texts: StickerPackResolver's. */
public final class StickersEntityHelper {
    private StickersEntityHelper() {
    }

    public static Sticker getPackIcon(StickersEntity pack) {
        return StickerPackResolver.resolveSticker(pack);
    }

    public static String getPackName(StickersEntity pack) {
        return StickerPackResolver.getName(pack);
    }

    public static String getPackDescription(StickersEntity pack) {
        return StickerPackResolver.getDescription(pack);
    }
}
