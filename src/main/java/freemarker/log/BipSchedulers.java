package freemarker.log;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The app's Rx schedulers under an obfuscated library name: background work runs on the io pool. */
public final class BipSchedulers {
    private BipSchedulers() {
    }

    public static Scheduler backgroundIo() {
        return Schedulers.io();
    }
}
