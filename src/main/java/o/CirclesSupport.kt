package o

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** A scheduler under the two-party circles' name: hands its work to the one it wraps (computation by default). */
open class CallableSource(private val delegate: Scheduler = Schedulers.computation()) : Scheduler() {
    override fun createWorker(): Worker = delegate.createWorker()
}

/**
 * An Observable under the app's name for a wrapped stream (the two-party circles' ticks, the surprise-point server's
 * answers): hands its subscribers to the one it wraps.
 */
open class ReactiveSource<T>(private val source: Observable<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)

    companion object {
        /** A tick after [initialDelay], then every [period]. */
        @JvmStatic
        fun interval(initialDelay: Long, period: Long, unit: TimeUnit): ReactiveSource<Long> =
            ReactiveSource(Observable.interval(initialDelay, period, unit))
    }
}

/** Each tick moves the two-party circles on (BiPartyCirclesView.advanceCircles). */
class CirclesTickConsumer(private val view: com.sysabex.bip.voip.biparty.BiPartyCirclesView) : Consumer<Long> {
    override fun accept(tick: Long) = com.sysabex.bip.voip.biparty.BiPartyCirclesView.advanceCircles(view)
}
