package shared;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsHeaderView;

import java.util.List;

import io.reactivex.functions.Consumer;

/** The user's packs as they are now: the header's add button shows whether this pack is among them. */
public final class PackStateConsumer implements Consumer<List<StickersEntity>> {
    private final StickerPackDetailsHeaderView header;
    private final StickersEntity pack;

    public PackStateConsumer(StickerPackDetailsHeaderView header, StickersEntity pack) {
        this.header = header;
        this.pack = pack;
    }

    @Override
    public void accept(List<StickersEntity> myPacks) {
        StickerPackDetailsHeaderView.updateAddButton(header, pack, myPacks);
    }
}
