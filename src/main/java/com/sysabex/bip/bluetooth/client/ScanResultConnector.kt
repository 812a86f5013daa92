/*
 * Starts a connection to one scanned device when allowed, then wires the full chain.
 * ConnectionEstablisher sets up the connection, NotificationSetup enables notifications, and
 * NotificationSetupLogger logs and frees the slot. The stream is then flattened, each payload goes
 * to ReceivedDataHandler, and any failure goes to ConnectionErrorHandler. The manager's
 * connectingAddress acts as a single slot, so a new attempt starts only while no other is
 * recorded.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.internal.j
import com.sysabex.bip.logger.AppLogger

internal class ScanResultConnector(private val manager: BipBluetoothClientsManager) : (BluetoothDeviceInfo) -> Unit {
    override fun invoke(bipScanResult: BluetoothDeviceInfo) {
        AppLogger.info(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager",
            "device: ${bipScanResult.device?.macAddress}, " +
                    "state: ${bipScanResult.device?.connectionState}, " +
                    "supportShortCharacteristic: ${bipScanResult.supportsShortCharacteristic}, " +
                    "connecting: ${!manager.connectingAddress.isNullOrEmpty()}"
        )
        // All four conditions must hold: no attempt is recorded, a device is present, that device
        // is DISCONNECTED, and the characteristic has not been found missing.
        if (manager.connectingAddress.isNullOrEmpty() && bipScanResult.device != null &&
            bipScanResult.device.connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED &&
            bipScanResult.supportsShortCharacteristic
        ) {
            val bluetoothDevice = bipScanResult.device.bluetoothDevice
            AppLogger.info(
                AppLogger.LOG_LEVEL, "BipBLEClientsManager",
                "Establish connection with device: ${bluetoothDevice.address}, " +
                        "current state: ${bipScanResult.device.connectionState}"
            )
            // Set before subscribing, so calls made while this attempt is pending fail the first
            // check and skip.
            manager.connectingAddress = bluetoothDevice.address
            // Added to the composite disposable so that disposing the manager tears down the
            // connection and its notifications.
            manager.compositeDisposable.add(
                (bipScanResult.device as j).a()
                    .flatMap(ConnectionEstablisher(bipScanResult))
                    .flatMap(NotificationSetup)
                    .doOnNext(NotificationSetupLogger(bipScanResult.device, manager))
                    .flatMap(NotificationPassthrough)
                    .subscribe(
                        ReceivedDataHandler(manager),
                        ConnectionErrorHandler(manager, bipScanResult)
                    )
            )
        }
    }
}
