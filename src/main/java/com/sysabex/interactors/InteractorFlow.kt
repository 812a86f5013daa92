package com.sysabex.interactors

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** What an interactor hands back: its results, each a success or a failure, collected with a handler for each. */
class InteractorFlow<R>(private val results: Flow<Result<R>>) {
    suspend fun collect(onSuccess: suspend (R) -> Unit = {}, onFailure: suspend (Throwable) -> Unit = {}) {
        results.collect { result -> result.fold({ onSuccess(it) }, { onFailure(it) }) }
    }
}

/** An interactor that does one piece of work for its parameters when its result is collected. */
abstract class ResultInteractor<P, R> {
    protected abstract suspend fun doWork(params: P): R

    fun execute(params: P): InteractorFlow<R> = InteractorFlow(flow { emit(runCatching { doWork(params) }) })
}

operator fun <P, R> ResultInteractor<P, R>.invoke(params: P): InteractorFlow<R> = execute(params)

/** An interactor whose [flow] follows what it observes for the parameters it was last called with. */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class SubjectInteractor<P, R> {
    private val params = MutableSharedFlow<P>(replay = 1)

    protected abstract fun createObservable(params: P): Flow<R>

    val flow: InteractorFlow<R> = InteractorFlow(params.flatMapLatest { p ->
        createObservable(p).map { Result.success(it) }.catch { emit(Result.failure(it)) }
    })

    operator fun invoke(params: P) {
        this.params.tryEmit(params)
    }
}
