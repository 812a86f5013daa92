package common;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/** A one-value stream over a callable, run when subscribed (Flowable.fromCallable). */
public final class RxStream<T> extends Flowable<T> {

    private final Callable<? extends T> callable;

    private RxStream(Callable<? extends T> callable) {
        this.callable = callable;
    }

    public static <T> RxStream<T> fromCallable(Callable<? extends T> callable) {
        return new RxStream<>(callable);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.<T>fromCallable(callable).subscribe(subscriber);
    }
}
