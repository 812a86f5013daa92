/*
 * Turns each upstream error into a wait for the next ONLINE connection state; that state's
 * emission is the signal retryWhen uses to resubscribe.
 */
package com.sysabex.biputil.ui.util.rxjava;

import com.sysabex.bip.utils.ConnectionState;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/** retryWhen handler: after a failure, tries again once the connection is ONLINE again. */
public final class RetryWhenConnected implements Function<Flowable<Throwable>, Publisher<Object>> {
    private final Observable<?> connectionStates;

    public RetryWhenConnected(Observable<?> connectionStates) {
        this.connectionStates = connectionStates;
    }

    @Override
    public Publisher<Object> apply(Flowable<Throwable> errors) {
        // concatMap handles errors one at a time; the error itself is never passed on, so retries
        // continue without limit, and a source that replays its current state retries at once when
        // already online.
        return errors.concatMap(error -> connectionStates
                .filter(state -> state == ConnectionState.ONLINE)
                .take(1)
                .<Object>map(state -> state)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST));
    }
}
