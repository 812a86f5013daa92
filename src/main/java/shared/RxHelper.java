package shared;

import io.reactivex.Observable;

import o.ObservableFactory;

/** A stream with its work on the io threads and its results on the main thread. */
public final class RxHelper {
    private RxHelper() {
    }

    public static <T> Observable<T> wrap(Observable<T> observable) {
        return ObservableFactory.create(observable);
    }
}
