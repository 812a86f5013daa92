package o;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's Schedulers under its obfuscated name: hands on to io.reactivex.schedulers.Schedulers. */
public final class chr {
    private chr() {
    }

    public static Scheduler ι() {
        return Schedulers.io();
    }

    public static Scheduler ǃ() {
        return Schedulers.computation();
    }
}
