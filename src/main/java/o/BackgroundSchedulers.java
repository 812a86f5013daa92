package o;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background (io) scheduler in the forms the sign-up, passcode and media screens read. */
public final class BackgroundSchedulers {

    public static final Scheduler io = Schedulers.io();

    private BackgroundSchedulers() {
    }

    public static Scheduler background() {
        return io;
    }

    public static Scheduler get() {
        return io;
    }
}
