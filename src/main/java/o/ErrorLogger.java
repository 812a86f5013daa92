package o;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

/** Logs a failed removal of a pack from the my-packs list (MyStickersService.logFailure). */
public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable error) {
        MyStickersService.logFailure(error);
    }
}
