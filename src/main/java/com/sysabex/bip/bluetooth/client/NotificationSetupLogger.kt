/*
 * Side-effect step run once notifications are ready for a device: it logs the device's MAC address
 * and then ends the connection attempt.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.RxBleDevice
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Observable

internal class NotificationSetupLogger(
    private val bleDevice: RxBleDevice,
    private val manager: BipBluetoothClientsManager
) : (Observable<ByteArray>) -> Unit {
    override fun invoke(observable: Observable<ByteArray>) {
        AppLogger.info(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager",
            "Notifications has been set up with device ${bleDevice.macAddress}"
        )
        // Clearing the address marks the connection attempt as finished, which lets
        // ScanResultConnector connect another disconnected device.
        manager.connectingAddress = null
    }

}
