package o;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

/** RxJava 2's Single under the short name MessageManager$5 calls: ι(callable) is fromCallable. */
public final class Single<T> extends io.reactivex.Single<T> {
    private final SingleSource<T> source;

    private Single(SingleSource<T> source) {
        this.source = source;
    }

    public static <T> Single<T> ι(Callable<? extends T> callable) {
        return new Single<>(io.reactivex.Single.fromCallable(callable));
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
