/*
 * Maps a live connection to notification setup on BluetoothConstants.CHARACTERISTIC_UUID in
 * default mode. The emitted observable carries each notification's bytes, and a missing
 * characteristic surfaces as the error that ConnectionErrorHandler treats specially.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import com.sysabex.bip.bluetooth.BluetoothConstants
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object NotificationSetup : (RxBleConnection) -> ObservableSource<out Observable<ByteArray>> {
    override fun invoke(conn: RxBleConnection): ObservableSource<out Observable<ByteArray>> {
        return conn.setupNotification(BluetoothConstants.CHARACTERISTIC_UUID, NotificationSetupMode.DEFAULT)
    }
}
