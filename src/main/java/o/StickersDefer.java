package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.concurrent.Callable;

/** The user's packs read from the service's preferences when it has none in memory, at subscription time. */
public final class StickersDefer implements Callable<ObservableSource<List<StickersEntity>>> {
    private final MyStickersService service;

    public StickersDefer(MyStickersService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<List<StickersEntity>> call() {
        return Observable.just((List<StickersEntity>) MyStickersService.loadMyStickers(service));
    }
}
