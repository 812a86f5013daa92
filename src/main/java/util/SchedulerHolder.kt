package util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers timers run on (RxJava's, so tests can swap them through RxJavaPlugins). */
object SchedulerHolder {
    @JvmField
    val IO: Scheduler = Schedulers.io()

    val computation: Scheduler
        get() = Schedulers.computation()
}
