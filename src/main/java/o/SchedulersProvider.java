package o;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's Rx threading: work on the io pool, results on the main thread. applySchedulers() and its other names give
 * one transformer that fits Observable, Single, Maybe, Completable and Flowable alike.
 */
public final class SchedulersProvider {

    private SchedulersProvider() {
    }

    public static <T> SchedulerComposer<T> applySchedulers() {
        return new SchedulerComposer<>(Schedulers.io());
    }

    public static <T> SchedulerComposer<T> observableTransformer() {
        return applySchedulers();
    }

    public static <T> SchedulerComposer<T> applyObservableSchedulers() {
        return applySchedulers();
    }

    public static <T> SchedulerComposer<T> singleSchedulers() {
        return applySchedulers();
    }

    /** Work on the io pool, results on the main thread (the trim bar's frames and events). */
    public static <T> common.ThreadScheduler<T> io() {
        return new common.ThreadScheduler<>(Schedulers.io());
    }

    /** The io pool itself (where the transformers subscribe). */
    public static Scheduler defaultScheduler() {
        return Schedulers.io();
    }
}
