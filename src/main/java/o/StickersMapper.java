package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Function;

import java.util.List;

/** Once the user's packs are loaded, merges them with the fetched list (MyStickersService.initialize). */
public final class StickersMapper implements Function<List<StickersEntity>, Boolean> {
    private final MyStickersService service;

    public StickersMapper(MyStickersService service) {
        this.service = service;
    }

    @Override
    public Boolean apply(List<StickersEntity> myStickers) throws Exception {
        return MyStickersService.initialize(service);
    }
}
