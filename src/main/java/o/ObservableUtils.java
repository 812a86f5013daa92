package o;

import io.reactivex.Observable;

/** A stream with the screens' schedulers (work on io, results on the main thread). */
public final class ObservableUtils {
    private ObservableUtils() {
    }

    /** The same, under the name the media viewer's pages call. */
    public static <T> Observable<T> withSchedulers(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> Observable<T> wrap(Observable<T> observable) {
        return observable.compose(SchedulersProvider.<T>applySchedulers());
    }
}
