/*
 * A stateless error handler shared through INSTANCE; each error it receives goes to
 * MyStickersService.logUpdateError, so one object can serve every subscription.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

/** Logs a failed add of a pack (MyStickersService.logUpdateError). */
public final class AddErrorConsumer implements Consumer<Throwable> {
    public static final AddErrorConsumer INSTANCE = new AddErrorConsumer();

    @Override
    public void accept(Throwable error) {
        MyStickersService.logUpdateError(error);
    }
}
