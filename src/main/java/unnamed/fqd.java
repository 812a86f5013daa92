package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * RxJava 2's Observable under its obfuscated name: a wrapper that hands each member on to the Observable it holds
 * (Observable's operators are final, so the wrapper cannot be one) and answers the next step as an fqd again.
 */
public class fqd<T> implements fqi<T> {

    private final Observable<T> observable;

    protected fqd(ObservableSource<T> source) {
        this.observable = Observable.wrap(source);
    }

    /** Observable.wrap, keeping an fqd as it is. */
    @SuppressWarnings("unchecked")
    public static <T> fqd<T> wrap(ObservableSource<T> source) {
        return source instanceof fqd ? (fqd<T>) source : new fqd<>(source);
    }

    /** Observable.timer */
    public static fqd<Long> timer(long delay, java.util.concurrent.TimeUnit unit) {
        return new fqd<>(Observable.timer(delay, unit));
    }

    /** Observable.interval */
    public static fqd<Long> interval(long initialDelay, long period, java.util.concurrent.TimeUnit unit) {
        return new fqd<>(Observable.interval(initialDelay, period, unit));
    }

    /** Observable.fromCallable */
    public static <T> fqd<T> fromCallable(Callable<? extends T> callable) {
        return new fqd<>(Observable.fromCallable(callable));
    }

    /** Observable.create: the source gets the emitter under its obfuscated name. */
    public static <T> fqd<T> create(fqg<T> source) {
        return new fqd<>(Observable.create(emitter -> source.subscribe(new fqf<>(emitter))));
    }

    /** Observable.just */
    public static <T> fqd<T> just(T item) {
        return new fqd<>(Observable.just(item));
    }

    /** Observable.error */
    public static <T> fqd<T> error(Throwable error) {
        return new fqd<>(Observable.<T>error(error));
    }

    public final fqd<T> delaySubscription(long delay, java.util.concurrent.TimeUnit unit) {
        return new fqd<>(observable.delaySubscription(delay, unit));
    }

    public final <R> fqd<R> map(Function<? super T, ? extends R> mapper) {
        return new fqd<>(observable.map(mapper));
    }

    public final fqd<T> doOnNext(io.reactivex.functions.Consumer<? super T> onNext) {
        return new fqd<>(observable.doOnNext(onNext));
    }

    /** Runs the stream, keeping none of its values (a failure goes to RxJava's error handler). */
    public final io.reactivex.disposables.Disposable subscribe() {
        return observable.subscribe();
    }

    public final io.reactivex.disposables.Disposable subscribe(io.reactivex.functions.Consumer<? super T> onNext) {
        return observable.subscribe(onNext);
    }

    public final io.reactivex.disposables.Disposable subscribe(io.reactivex.functions.Consumer<? super T> onNext,
            io.reactivex.functions.Consumer<? super Throwable> onError) {
        return observable.subscribe(onNext, onError);
    }

    public final fqd<T> subscribeOn(Scheduler scheduler) {
        return new fqd<>(observable.subscribeOn(scheduler));
    }

    public final fqd<T> observeOn(Scheduler scheduler) {
        return new fqd<>(observable.observeOn(scheduler));
    }

    public final <R> fqd<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new fqd<>(observable.flatMap(mapper));
    }

    public final <E extends Observer<? super T>> E subscribeWith(E observer) {
        return observable.subscribeWith(observer);
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
