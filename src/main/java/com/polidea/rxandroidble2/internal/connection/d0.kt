package com.polidea.rxandroidble2.internal.connection

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.internal.serialization.d
import java.util.concurrent.TimeUnit

/**
 * rxandroidble's connection under the short name the app's code casts to: `a` is its operation queue and `b` the
 * parameters of the MTU request the app queues on connecting (the largest MTU, its time-out).
 */
class d0(connection: RxBleConnection) : RxBleConnection by connection {
    @JvmField
    val a: Any = d(connection)

    @JvmField
    val b: MtuRequest = MtuRequest(517, 10, TimeUnit.SECONDS)

    class MtuRequest(@JvmField val a: Int, @JvmField val b: Long, @JvmField val d: TimeUnit)
}
