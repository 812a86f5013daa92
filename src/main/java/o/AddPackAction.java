package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.List;

import io.reactivex.functions.Consumer;

/** With the user's packs loaded, the pack is added to them (or moved to the top when already there), saved and announced. */
public final class AddPackAction implements Consumer<List<StickersEntity>> {
    private final MyStickersService service;
    private final StickersEntity entity;

    public AddPackAction(MyStickersService service, StickersEntity entity) {
        this.service = service;
        this.entity = entity;
    }

    @Override
    public void accept(List<StickersEntity> myStickers) {
        MyStickersService.addSticker(service, entity);
    }
}
