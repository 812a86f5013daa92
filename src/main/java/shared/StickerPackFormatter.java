package shared;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import common.StickersEntityUtils;

/** A pack's name, description and icon address as the pack details header shows them (StickersEntityUtils'). */
public final class StickerPackFormatter {
    private StickerPackFormatter() {
    }

    public static String getName(StickersEntity pack) {
        return StickersEntityUtils.getName(pack);
    }

    public static String getDescription(StickersEntity pack) {
        return StickersEntityUtils.getDescription(pack);
    }

    public static String getIconUrl(StickersEntity pack) {
        return StickersEntityUtils.getIconUrl(pack);
    }
}
