package unnamed;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import o.SchedulerComposer;

/**
 * Thread choice for Rx chains: work on io (or computation for timers), results on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxSchedulers {

    /** Scheduler for background loops. */
    public static final Scheduler background = Schedulers.io();

    protected RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static <T> SchedulerComposer<T> applySchedulers() {
        return new SchedulerComposer(Schedulers.io());
    }

    // io -> main
    public static <T> Observable<T> applySchedulers(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> applySchedulers(Single<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Flowable<T> applySchedulers(Flowable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The same for the project's RxStream: it stays one. */
    public static <T> common.RxStream<T> applySchedulers(common.RxStream<T> source) {
        return common.RxStream.from(applySchedulers((Flowable<T>) source));
    }

    public static <T> Maybe<T> applySchedulers(Maybe<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable applySchedulers(Completable source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> apply(Observable<T> source) { return applySchedulers(source); }
    public static <T> Single<T> apply(Single<T> source) { return applySchedulers(source); }
    public static <T> Observable<T> applyIoToMain(Observable<T> source) { return applySchedulers(source); }
    public static <T> Single<T> applyIoToMain(Single<T> source) { return applySchedulers(source); }
    public static <T> Observable<T> ioToMain(Observable<T> source) { return applySchedulers(source); }
    public static <T> Single<T> applySingleToMain(Single<T> source) { return applySchedulers(source); }
    /** Work on the one single thread (saves run one after another), results on the main thread. */
    public static <T> Observable<T> applySingleToMain(Observable<T> source) {
        return source.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Timers tick on computation; results on the main thread. */
    public static <T> Observable<T> applyTimer(Observable<T> source) {
        return source.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribed and observed on the main thread. */
    public static <T> Observable<T> applyMain(Observable<T> source) {
        return source.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribed and observed on io (no hop to the main thread). */
    public static <T> Observable<T> applyIo(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
