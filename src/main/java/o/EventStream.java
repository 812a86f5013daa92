package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/** A screen's stream of events (its MVI intents): an RxJava Observable under the names the games screen calls. */
public class EventStream<T> implements Publisher2<T> {

    private final Observable<T> source;

    public EventStream(Observable<T> source) {
        this.source = source;
    }

    public static <T> EventStream<T> just(T value) {
        return new EventStream<>(Observable.just(value));
    }

    public static <A, B, R> EventStream<R> combineLatest(ObservableSource<A> first, ObservableSource<B> second,
                                                          BiFunction<? super A, ? super B, ? extends R> combiner) {
        return new EventStream<>(Observable.combineLatest(first, second, combiner));
    }

    /** RxJava's buffer size, the third argument of [flatMap]. */
    public static int defaultScheduler() {
        return io.reactivex.Flowable.bufferSize();
    }

    public <R> EventStream<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper,
                                      int maxConcurrency, int bufferSize) {
        return new EventStream<>(source.flatMap(mapper, false, maxConcurrency, bufferSize));
    }

    public Observable<T> toObservable() {
        return source;
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
