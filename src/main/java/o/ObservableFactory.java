package o;

import io.reactivex.schedulers.Schedulers;

/** Puts a stream's work on the io threads and its results on the main thread. */
public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static <T> cek<T> withSchedulers(cek<T> observable) {
        return cek.ı(new SchedulerComposer<T>(Schedulers.io()).ǃ(observable));
    }

    /** The app's data stream (shared.ReactiveStream) with its work on the io threads and its results on the main thread. */
    public static <T> cek<T> withSchedulers(shared.ReactiveStream<T> stream) {
        return withSchedulers(cek.ı(stream));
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
    /** The same for the obfuscated Observable: it stays one. */
    public static <T> cek<T> applySchedulers(cek<T> observable) {
        return cek.ı(applySchedulers((io.reactivex.Observable<T>) observable));
    }

    public static <T> io.reactivex.Observable<T> applySchedulers(io.reactivex.Observable<T> observable) {
        return create(observable);
    }

    /** An io.reactivex stream as withSchedulers runs it. */
    public static <T> cek<T> wrap(io.reactivex.Observable<T> observable) {
        return withSchedulers(cek.ı(observable));
    }

    /** A Single with its work on the io threads and its result on the main thread. */
    public static <T> cer<T> wrapSource(cer<T> single) {
        return cer.ı(single.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
    }

    /** The stream as withSchedulers runs it. */
    public static <T> cek<T> wrap(cek<T> observable) {
        return withSchedulers(observable);
    }

    /** The pair's two streams merged into one. */
    public static <T> io.reactivex.Observable<T> merge(ObservablePair<T> pair) {
        return io.reactivex.Observable.merge(pair.first, pair.second);
    }
}
