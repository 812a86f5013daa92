/*
 * Allows a retry until the counter reaches attemptsCount. For 3, errors that see 0, 1 and 2 are
 * retried, and the fourth error fails.
 */
package com.sysabex.bip.voip.managers

import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicInteger

internal fun RetryFixedPredicate(counter: AtomicInteger, attemptsCount: Int) =
    Predicate<Throwable> { counter.getAndIncrement() != attemptsCount }
