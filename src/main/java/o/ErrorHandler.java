package o;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

/** Logs a stream's failure. */
public final class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    /** The send-money error dialog for [code] on the screen [context] (nothing when it is no screen). */
    public static void showError(android.content.Context context, int code, String message) {
        if (context instanceof android.app.Activity) {
            com.sysabex.bip.ui.chat.sendmoney.SendMoneyErrorHandler.showError((android.app.Activity) context, code, message);
        }
    }

    @Override
    public void accept(Throwable error) {
        OfflineMessageHandler.logException(error);
    }
}
