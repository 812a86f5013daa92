/*
 * An Observable subclass that wraps any ObservableSource and forwards each subscription to it, so
 * the wrapped stream behaves the same. The static factories build plain RxJava Observables and
 * wrap them. The chaining methods run the standard operators on this stream and wrap the results
 * again, so chains keep the FlowStream type.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/** The older chat list's streams: an RxJava Observable with the factory and chaining steps its code calls. */
public class FlowStream<T> extends Observable<T> implements StreamPublisher<T> {
    private final ObservableSource<T> source;

    protected FlowStream(ObservableSource<T> source) {
        this.source = source;
    }

    public static <T> FlowStream<T> wrap(ObservableSource<T> source) {
        // An existing FlowStream is returned as is instead of being wrapped twice.
        return source instanceof FlowStream ? (FlowStream<T>) source : new FlowStream<>(source);
    }

    public static <T> FlowStream<T> fromCallable(Callable<? extends T> callable) {
        return new FlowStream<>(Observable.<T>fromCallable(callable));
    }

    public static <T> FlowStream<T> fromIterable(Iterable<? extends T> items) {
        return new FlowStream<>(Observable.<T>fromIterable(items));
    }

    public static <T> FlowStream<T> just(T item) {
        return new FlowStream<>(Observable.just(item));
    }

    public static <T> FlowStream<T> fromPublisher(ObservableSource<T> source) {
        return wrap(source);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> FlowStream<R> flatMap(Function mapper, int maxConcurrency, int bufferSize) {
        // The mapper arrives raw and is cast without a check. The false argument means errors are
        // not delayed, so the first outer or inner error ends the stream.
        return new FlowStream<>(flatMap((Function<? super T, ? extends ObservableSource<? extends R>>) mapper, false, maxConcurrency, bufferSize));
    }

    public FlowStream<T> doOnEach(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
        // The four callbacks run in this chain order. RxJava rejects a null callback with a
        // NullPointerException.
        return new FlowStream<>(doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate));
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
