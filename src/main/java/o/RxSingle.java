package o;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.concurrent.Callable;

/** RxJava's Single under the name the older passcode screen builds its chains with (it wraps the library's). */
public class RxSingle<T> extends Single<T> {
    private final Single<T> source;

    protected RxSingle(Single<T> source) {
        this.source = source;
    }

    public static <T> RxSingle<T> just(T value) {
        return new RxSingle<>(Single.just(value));
    }

    public static <T> RxSingle<T> fromCallable(Callable<? extends T> callable) {
        return new RxSingle<>(Single.fromCallable(callable));
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
