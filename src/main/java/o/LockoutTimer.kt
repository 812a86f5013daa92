package o

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Runs one action after a delay; `least` is the pending run, replaced by each new schedule. */
class LockoutTimer {
    /** The pending run, under the name the older passcode screen reads. */
    @JvmField
    var disposable: Disposable? = null

    var least: Disposable?
        get() = disposable
        set(value) {
            disposable = value
        }

    /** [schedule] under the older passcode screen's name. */
    fun start(delayMillis: Long, action: Runnable, scheduler: Scheduler) = schedule(delayMillis, { action.run() }, scheduler)

    fun schedule(delayMillis: Long, action: () -> Unit, scheduler: Scheduler) {
        least?.dispose()
        least = Completable.timer(delayMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS, scheduler).subscribe { action() }
    }
}
