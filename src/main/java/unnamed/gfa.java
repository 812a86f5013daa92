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
}
