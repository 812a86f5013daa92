/*
 * Wraps a Flowable so each subscriber sees a source error replaced by one fallback value, after
 * which the stream completes.
 */
package common;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/** A stream whose error is replaced by the supplier's value (onErrorReturn). */
public final class CombinedFlowable<T> extends Flowable<T> {

    private final Flowable<T> source;
    private final Callable<? extends T> fallback;

    public CombinedFlowable(Flowable<T> source, Callable<? extends T> fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // The fallback runs only on error, and each subscription subscribes to the source again.
        source.onErrorReturn(error -> fallback.call()).subscribe(subscriber);
    }
}
