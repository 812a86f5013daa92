package o;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** RxJava 2's Observable under its obfuscated name: wraps an ObservableSource and hands each member on to Observable. */
public class cek<T> extends Observable<T> implements ceq<T> {

    private final ObservableSource<T> source;

    protected cek(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Observable.wrap */
    @SuppressWarnings("unchecked")
    public static <T> cek<T> ı(ObservableSource<T> source) {
        return source instanceof cek ? (cek<T>) source : new cek<>(Observable.wrap(source));
    }

    /** Observable.defer */
    public static <T> cek<T> ı(Callable<? extends ObservableSource<? extends T>> supplier) {
        return new cek<>(Observable.defer(supplier));
    }

    /** Observable.fromCallable */
    public static <T> cek<T> ι(Callable<? extends T> callable) {
        return new cek<>(Observable.fromCallable(callable));
    }

    /** Observable.create */
    public static <T> cek<T> ι(ObservableOnSubscribe<T> onSubscribe) {
        return new cek<>(Observable.create(onSubscribe));
    }

    /** Observable.error */
    public static <T> cek<T> ι(Throwable error) {
        return new cek<>(Observable.error(error));
    }

    /** Observable.just */
    public static <T> cek<T> ǃ(T item) {
        return new cek<>(Observable.just(item));
    }

    /** Observable.interval */
    public static cek<Long> Ι(long period, TimeUnit unit) {
        return new cek<>(Observable.interval(period, unit));
    }

    /** Observable.bufferSize */
    public static int і() {
        return Observable.bufferSize();
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final ceC ι(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        return ceC.ı(subscribe(onNext, onError, onComplete, onSubscribe));
    }

    /** subscribeWith */
    public final <E extends Observer<? super T>> E ι(E observer) {
        return subscribeWith(observer);
    }

    /** doOnEach(onNext, onError, onComplete, onAfterTerminate) */
    public final cek<T> Ι(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Action onAfterTerminate) {
        return new cek<>(doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate));
    }

    /** flatMap(mapper, maxConcurrency, bufferSize) */
    public final <R> cek<R> ı(Function<? super T, ? extends ObservableSource<? extends R>> mapper, int maxConcurrency,
            int bufferSize) {
        return new cek<>(flatMap(mapper, false, maxConcurrency, bufferSize));
    }
}
