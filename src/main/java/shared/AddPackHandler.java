/*
 * Holds the details screen, the user's packs service and the shown pack, and hands all three to
 * StickerPackDetailsView.addPack when AddPackClickListener reports a click on the header's add
 * button.
 */
package shared;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/** Adds the pack shown on the pack details screen to the user's packs. */
public final class AddPackHandler {
    private final StickerPackDetailsView view;
    private final MyStickersService service;
    private final StickersEntity pack;

    public AddPackHandler(StickerPackDetailsView view, MyStickersService service, StickersEntity pack) {
        this.view = view;
        this.service = service;
        this.pack = pack;
    }

    /**
     * The fields are fixed at construction, so every call adds the same pack through the same
     * view.
     */
    public void addPack() {
        StickerPackDetailsView.addPack(view, service, pack);
    }
}
