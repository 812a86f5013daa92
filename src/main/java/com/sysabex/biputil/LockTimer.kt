package com.sysabex.biputil

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Runs one action after a delay; scheduling again replaces the pending one. */
class LockTimer {
    var disposable: Disposable? = null
        private set

    fun schedule(delayMillis: Long, action: () -> Unit, scheduler: Scheduler) {
        disposable?.dispose()
        disposable = Completable.timer(maxOf(0L, delayMillis), TimeUnit.MILLISECONDS, scheduler)
            .subscribe { action() }
    }
}
