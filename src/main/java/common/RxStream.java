package common;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** A stream (a Flowable) over a source: a callable run when subscribed (Flowable.fromCallable), or another stream. */
public final class RxStream<T> extends Flowable<T> {

    private final Publisher<T> source;

    private RxStream(Publisher<T> source) {
        this.source = source;
    }

    public static <T> RxStream<T> fromCallable(Callable<? extends T> callable) {
        return new RxStream<>(Flowable.<T>fromCallable(callable));
    }

    /** The source's items as an RxStream. */
    public static <T> RxStream<T> from(Publisher<T> source) {
        return new RxStream<>(source);
    }

    /** Runs the callbacks on each item, the error, the end, and after either (Flowable's doOnEach). */
    public RxStream<T> doOnEach(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
                                Action onAfterTerminate) {
        return new RxStream<>(Flowable.fromPublisher(source).doOnNext(onNext).doOnError(onError)
                .doOnComplete(onComplete).doAfterTerminate(onAfterTerminate));
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
