package o;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

/** Logs a stream's failure. */
public final class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public void accept(Throwable error) {
        OfflineMessageHandler.logException(error);
    }
}
