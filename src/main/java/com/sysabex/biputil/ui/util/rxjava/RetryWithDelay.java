/*
 * retryWhen handler with exponential backoff whose error count runs across the whole subscription.
 */
package com.sysabex.biputil.ui.util.rxjava;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen's handler: an error is retried up to maxRetries times, the n-th after delayMs * factor^(n-1) ms; then the
 * error goes on.
 */
public final class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delayMs;
    private final int factor;

    public RetryWithDelay(int maxRetries, int delayMs, int factor) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
        this.factor = factor;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // One counter per apply call, so per retryWhen subscription; successful items never reset
        // it.
        AtomicInteger retries = new AtomicInteger();
        return errors.flatMap(error -> {
            int n = retries.incrementAndGet();
            // Once n exceeds maxRetries the error is emitted, ending the stream with it;
            // maxRetries 0 fails on the first error.
            if (n > maxRetries) {
                return Observable.error(error);
            }
            // Example: delayMs 1000 and factor 2 wait 1000, 2000 and 4000 ms; factor 1 gives a
            // constant delay. The timer's single tick triggers the resubscribe.
            return Observable.timer(delayMs * (long) Math.pow(factor, n - 1), TimeUnit.MILLISECONDS);
        });
    }
}
