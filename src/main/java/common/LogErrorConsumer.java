package common;

import io.reactivex.functions.Consumer;

/** Logs a failed load of the message info's list (BaseMessageInfoActivity$1.logError). */
public final class LogErrorConsumer implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public void accept(Throwable error) {
        com.sysabex.bip.ui.chat.BaseMessageInfoActivity$1.logError(error);
    }
}
