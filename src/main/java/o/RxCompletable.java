package o;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/** RxJava's Completable under the name the older passcode screen waits with. */
public final class RxCompletable extends Completable {
    private final Completable source;

    private RxCompletable(Completable source) {
        this.source = source;
    }

    public static RxCompletable timer(long delay, TimeUnit unit, Scheduler scheduler) {
        return new RxCompletable(Completable.timer(delay, unit, scheduler));
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
