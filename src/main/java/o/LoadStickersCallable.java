package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * The shop's packs for the sticker browser: those the service holds, else fetched from the sticker server in the
 * device's language and handed to the service (refreshStickers).
 */
public final class LoadStickersCallable implements Callable<ObservableSource<List<StickersEntity>>> {
    private final MyStickersService service;

    public LoadStickersCallable(MyStickersService service) {
        this.service = service;
    }

    @Override
    public ObservableSource<List<StickersEntity>> call() {
        if (service.allStickers != null) {
            return Observable.just(service.allStickers);
        }
        String file = StringHelper.format(service.getLanguage(), "publishstickers-%s.json");
        return service.capsPresenter.get().stickerApi().getStickerPacks(file).doOnNext(service::refreshStickers);
    }
}
