package o;

import io.reactivex.Scheduler;

/** RxJava's Schedulers under the short name the E2E retry manager calls: b() is the io scheduler; from() as RxJava's. */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler b() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler from(java.util.concurrent.Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }
}
