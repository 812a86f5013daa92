package o;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The Rx schedulers the screens subscribe and observe on: io for background work, mainThread for the UI. */
public final class AppSchedulers {

    public static final Scheduler io = Schedulers.io();

    public static final Scheduler mainThread = AndroidSchedulers.mainThread();

    private AppSchedulers() {
    }

    /** The io threads. */
    public static Scheduler io() {
        return io;
    }

    /** The background scheduler (io) under the name the FAQ screen uses. */
    public static Scheduler background() {
        return io;
    }
}
