package o

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Runs one action after a delay; `least` is the pending run, replaced by each new schedule. */
class LockoutTimer {
    var least: Disposable? = null

    fun schedule(delayMillis: Long, action: () -> Unit, scheduler: Scheduler) {
        least?.dispose()
        least = Completable.timer(delayMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS, scheduler).subscribe { action() }
    }
}
