package core

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Buffers of a stream over time. */
object RxBuffers {
    /** The items of [source] gathered into one list per time unit (a list a second for SECONDS). */
    @JvmStatic
    fun <T> bufferWithin(source: Observable<T>, unit: TimeUnit): Observable<List<T>> = source.buffer(1, unit)
}
