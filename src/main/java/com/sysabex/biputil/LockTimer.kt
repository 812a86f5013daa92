package com.sysabex.biputil

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Runs one action after a delay on the given scheduler; a new schedule replaces the pending one. */
open class LockTimer {
    var disposable: Disposable? = null

    fun schedule(delayMillis: Long, action: () -> Unit, scheduler: Scheduler) {
        disposable?.dispose()
        disposable = Completable.timer(delayMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS, scheduler)
            .subscribe { action() }
    }
}
