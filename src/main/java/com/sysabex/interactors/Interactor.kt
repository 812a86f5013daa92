package com.sysabex.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException

/** An interactor that does one piece of work for a request; [invokeFlow] tells Started, then Success or Error. */
abstract class Interactor {
    sealed interface Status
    object Started : Status
    object Success : Status
    class Error(val error: Throwable) : Status

    protected abstract suspend fun doWork(params: Any)

    /** Does the work for [params] now; a failure is thrown to the caller. */
    suspend fun execute(params: Any) = doWork(params)

    fun invokeFlow(params: Any): Flow<Status> = flow {
        emit(Started)
        val failure = try {
            doWork(params)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            t
        }
        emit(if (failure == null) Success else Error(failure))
    }
}
