package o;

import io.reactivex.Scheduler;

/**
 * RxJava's Schedulers under the short name the E2E retry manager calls: b() is the io scheduler; from() as RxJava's;
 * c, the io scheduler as the discover tab reads it (a field).
 */
public final class Schedulers {
    public static final Scheduler c = io.reactivex.schedulers.Schedulers.io();

    private Schedulers() {
    }

    /** The io scheduler, as ι() (MessageManager$5's background handling). */
    public static Scheduler ι() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler b() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler from(java.util.concurrent.Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }
}
