package com.sysabex.interactors

import kotlin.coroutines.cancellation.CancellationException

/** runCatching for suspending work: a cancellation is not caught, it goes on cancelling. */
suspend inline fun <R> runSuspendCatching(crossinline block: suspend () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        Result.failure(error)
    }
