package o;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background schedulers. */
public final class ThreadSchedulers {
    public static final Scheduler io = Schedulers.io();

    private ThreadSchedulers() {
    }
}
