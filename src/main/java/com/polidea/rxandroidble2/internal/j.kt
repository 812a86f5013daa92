package com.polidea.rxandroidble2.internal

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.internal.connection.d0
import io.reactivex.Observable

/**
 * rxandroidble's device under the short name the app's code casts to: the scanned device, with its address as `a` and
 * `a()` connecting to it (no auto-connect), the connection handed on as [d0].
 */
class j(private val device: RxBleDevice) : RxBleDevice by device {
    @JvmField
    val a: String = device.macAddress

    fun a(): Observable<RxBleConnection> = device.establishConnection(false).map { d0(it) }
}
