/*
 * Builds a retryWhen handler from the attempt predicate and the fixed delay, and lets the error
 * through once the attempts run out.
 */
package com.sysabex.bip.voip.managers

import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicInteger
import org.reactivestreams.Publisher

// Resubscribes after periodMs on each error, at most attemptsCount times.
internal fun retryFixed(attemptsCount: Int, periodMs: Long) =
    io.reactivex.functions.Function<Flowable<Throwable>, Publisher<Long>> {
      // A new counter is made each time retryWhen calls this handler, so every subscription starts
      // with the full number of attempts.
      val counter = AtomicInteger()
      val predicate = RetryFixedPredicate(counter, attemptsCount)
      val delay = RetryFixedDelay(periodMs)
      // An allowed error becomes a timer tick, which causes a resubscription. Otherwise the error
      // ends the stream.
      it.flatMap { e -> if (predicate.test(e)) delay.apply(e) else Flowable.error<Long>(e) }
    }
