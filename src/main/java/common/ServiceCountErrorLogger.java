package common;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Logs a failed count of the stored services (the count's Single still fails). */
public final class ServiceCountErrorLogger implements Consumer<Throwable> {
    public static final ServiceCountErrorLogger INSTANCE = new ServiceCountErrorLogger();

    private ServiceCountErrorLogger() {
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.error("DiscoverProvider", "new discover : services count failed", error);
    }
}
