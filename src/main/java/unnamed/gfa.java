package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** RxJava 2's Schedulers under its obfuscated name: a(executor) = Schedulers.from. */
public final class gfa {
    private gfa() {
    }

    public static Scheduler a(Executor executor) {
        return Schedulers.from(executor);
    }

    /** The io threads (the caps editor writes its file there). */
    public static Scheduler b() {
        return Schedulers.io();
    }

    /** The computation threads. */
    public static Scheduler d() {
        return Schedulers.computation();
    }
}
