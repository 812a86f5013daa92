package com.sysabex.interactors

/** An interactor whose work for [P] is a suspending call that answers [R]. */
abstract class SuspendInteractor<P, R> {
    abstract suspend fun doWork(params: P): R
}
