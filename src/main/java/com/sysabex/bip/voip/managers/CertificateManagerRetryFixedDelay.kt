/*
 * Delay step for retryFixed: whatever the error, it returns a single timer that fires after
 * periodMs milliseconds.
 */
package com.sysabex.bip.voip.managers

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

internal fun RetryFixedDelay(periodMs: Long) =
    io.reactivex.functions.Function<Throwable, Publisher<Long>> { Flowable.timer(periodMs, TimeUnit.MILLISECONDS) }
