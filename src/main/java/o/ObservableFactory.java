package o;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Puts a stream's work on the io threads and its results on the main thread. */
public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static <T> Observable<T> withSchedulers(Observable<T> observable) {
        return Observable.wrap(new SchedulerComposer<T>(Schedulers.io()).apply(observable));
    }

    /** The app's data stream (shared.ReactiveStream) with its work on the io threads and its results on the main thread. */
    public static <T> Observable<T> withSchedulers(shared.ReactiveStream<T> stream) {
        return withSchedulers(Observable.wrap(stream));
    }

    /** An io.reactivex stream with its work on the io threads and its results on the main thread. */
    public static <T> io.reactivex.Observable<T> create(io.reactivex.Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** An io.reactivex stream with its work on the io threads (as create). */
    public static <T> io.reactivex.Observable<T> withIoSchedulers(io.reactivex.Observable<T> observable) {
        return create(observable);
    }

    /** The same, under the name the half-height caps browser calls. */
    public static <T> io.reactivex.Observable<T> applySchedulers(io.reactivex.Observable<T> observable) {
        return create(observable);
    }

    /** An io.reactivex stream as withSchedulers runs it. */
    public static <T> Observable<T> wrap(io.reactivex.Observable<T> observable) {
        return withSchedulers(observable);
    }

    /** A Single with its work on the io threads and its result on the main thread. */
    public static <T> Single<T> wrapSource(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** The pair's two streams merged into one. */
    public static <T> io.reactivex.Observable<T> merge(ObservablePair<T> pair) {
        return io.reactivex.Observable.merge(pair.first, pair.second);
    }
}
