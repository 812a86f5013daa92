package o;

import io.reactivex.Observable;

/** A stream with the screens' schedulers (work on io, results on the main thread). */
public final class ObservableUtils {
    private ObservableUtils() {
    }

    public static <T> Observable<T> wrap(Observable<T> observable) {
        return observable.compose(SchedulersProvider.<T>applySchedulers());
    }
}
