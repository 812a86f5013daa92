package com.polidea.rxandroidble2.internal.serialization

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.internal.operations.l
import io.reactivex.Observable

/** A connection's operation queue under rxandroidble's short name: `c` runs an MTU request and emits the MTU agreed. */
class d(private val connection: RxBleConnection) {
    fun c(operation: l): Observable<Int> =
        connection.requestMtu(operation.mtu).timeout(operation.timeout, operation.unit).toObservable()
}
