package common

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Threads for work off the main thread. */
object AppSchedulers {
    @JvmStatic
    val background: Scheduler = Schedulers.io()

    /** The io threads, under the name the generated backup screen calls. */
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
