package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.List;

import io.reactivex.functions.Consumer;

/** The user's packs are loaded: whoever shows them (the sticker browser) is told that the packs changed. */
public final class StickersLoadedConsumer implements Consumer<List<StickersEntity>> {
    public static final StickersLoadedConsumer INSTANCE = new StickersLoadedConsumer();

    @Override
    public void accept(List<StickersEntity> packs) {
        MyStickersService.notifyPacksUpdated();
    }
}
