package common;

import com.sysabex.bip.jobservices.NetworkSchedulerService;

import io.reactivex.functions.Consumer;

/** Logs a failed count of waiting messages (NetworkSchedulerService.logError). */
public final class ErrorConsumer2 implements Consumer<Throwable> {

    public static final ErrorConsumer2 INSTANCE = new ErrorConsumer2();

    @Override
    public void accept(Throwable error) {
        NetworkSchedulerService.logError(error);
    }
}
