package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

/** Once the user's packs are loaded, removes the pack; the service saves the list and tells the screens. */
public final class RemoveStickerPackConsumer implements Consumer<Object> {
    private final MyStickersService service;
    private final StickersEntity entity;

    public RemoveStickerPackConsumer(MyStickersService service, StickersEntity entity) {
        this.service = service;
        this.entity = entity;
    }

    @Override
    public void accept(Object myStickers) {
        MyStickersService.removeSticker(service, entity);
    }
}
