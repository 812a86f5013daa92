package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** RxJava's Observable under the chat helper's names (blockingResult is the single result of toList). */
public final class RxStream<T> {
    private final Observable<T> source;

    private RxStream(Observable<T> source) {
        this.source = source;
    }

    public static <T> RxStream<T> fromIterable(Iterable<? extends T> items) {
        return new RxStream<>(Observable.fromIterable(items));
    }

    @SafeVarargs
    public static <T> RxStream<T> fromArray(T... items) {
        return new RxStream<>(Observable.fromArray(items));
    }

    public <R> RxStream<R> map(Function<? super T, ? extends R> mapper) {
        return new RxStream<>(source.map(mapper));
    }

    public <R> RxStream<R> flatMap(Function<? super T, RxStream<R>> mapper) {
        return new RxStream<>(source.flatMap(item -> mapper.apply(item).source));
    }

    public RxStream<T> distinct() {
        return new RxStream<>(source.distinct());
    }

    public RxStream<List<T>> toList() {
        return new RxStream<>(source.toList().toObservable());
    }

    public T blockingResult() {
        return source.blockingFirst();
    }
}
