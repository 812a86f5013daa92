package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Adding a pack the user already has: it moves to the top of the loaded list, which is saved, and the screens are told. */
public final class AddStickerAction implements Consumer<List<StickersEntity>> {
    private final MyStickersService service;
    private final StickersEntity entity;

    public AddStickerAction(MyStickersService service, StickersEntity entity) {
        this.service = service;
        this.entity = entity;
    }

    @Override
    public void accept(List<StickersEntity> myStickers) {
        myStickers.remove(entity);
        myStickers.add(0, entity);
        service.myStickers = myStickers;
        service.saveMyStickers();
        MyStickersService.notifyPacksUpdated();
    }
}
