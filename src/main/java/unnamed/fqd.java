package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.concurrent.Callable;

/** RxJava 2's Observable under its obfuscated name: wraps an ObservableSource and hands each member on to Observable. */
public class fqd<T> extends Observable<T> {

    private final ObservableSource<T> source;

    protected fqd(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Observable.wrap, keeping an fqd as it is. */
    @SuppressWarnings("unchecked")
    public static <T> fqd<T> wrap(ObservableSource<T> source) {
        return source instanceof fqd ? (fqd<T>) source : new fqd<>(source);
    }

    /** Observable.fromCallable */
    public static <T> fqd<T> fromCallable(Callable<? extends T> callable) {
        return new fqd<>(Observable.fromCallable(callable));
    }
}
