package o;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

/** Logs a failed merge of the fetched packs (MyStickersService.logInitError). */
public final class StickersErrorConsumer implements Consumer<Throwable> {
    public static final StickersErrorConsumer INSTANCE = new StickersErrorConsumer();

    @Override
    public void accept(Throwable error) {
        MyStickersService.logInitError(error);
    }
}
