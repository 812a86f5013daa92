/*
 * Runs as a flatMap step right after a connection is made. It records the connection on the device
 * entry, starts a side request whose integer result goes to MtuSizeLogger, and passes the same
 * connection downstream.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.internal.connection.d0
import com.polidea.rxandroidble2.internal.operations.l
import com.polidea.rxandroidble2.internal.serialization.d
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ConnectionEstablisher(private val bipScanResult: BluetoothDeviceInfo) : (RxBleConnection) -> ObservableSource<out RxBleConnection> {
    override fun invoke(conn: RxBleConnection): ObservableSource<out RxBleConnection> {
        // Stored so that ScanResultMapper can carry the connection over to newer scan results for
        // this device.
        bipScanResult.connection = conn
        // Queues a GATT operation on the connection and logs its integer result
        (conn as d0).run {
            val connectionPriorityOperation =
                l(b.a, b.b, b.d)
            (a as d).c(connectionPriorityOperation)
                .firstOrError()
                .subscribe(MtuSizeLogger)
        }
        // Emits at once; the side request's disposable is not kept and its result is not awaited.
        return Observable.just(conn)
    }
}
