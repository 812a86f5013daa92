/*
 * Copies an outcome onto owner.future: a null throwable requires the future to be done already, a
 * cancellation cancels it with interruption, and any other error fails it.
 */
package com.sysabex.biputil

import java.util.concurrent.CancellationException

internal class JobListenableFutureCallback(
    private val owner: JobListenableFuture
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            require(owner.future.isDone)
        } else if (throwable is CancellationException) {
            owner.future.cancel(true)
        } else {
            // Passes on the cause if there is one, otherwise the throwable itself.
            owner.future.setException(throwable.cause ?: throwable)
        }
    }
}
