/*
 * Handles a failed connection or notification chain for one device. It frees the manager's single
 * connection slot, logs the error, and marks the device as lacking the characteristic when that is
 * the cause. How much is logged depends on the error type: a BleAlreadyConnectedException produces
 * only the first log line, while an unrecognised error is logged three times.
 */
package com.sysabex.bip.bluetooth.client

import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.sysabex.bip.logger.AppLogger

internal class ConnectionErrorHandler(
    private val manager: BipBluetoothClientsManager,
    private val bipScanResult: BluetoothDeviceInfo
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Cleared first so that ScanResultConnector can start a connection to another device after
        // this failure.
        manager.connectingAddress = null
        AppLogger.error(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "Error1: $throwable", throwable)
        val isBleCharacteristicNotFoundException = throwable is BleCharacteristicNotFoundException
        if (isBleCharacteristicNotFoundException) {
            AppLogger.error(
                AppLogger.LOG_LEVEL, "BipBLEClientsManager",
                "${bipScanResult.device.macAddress} doesn't support characteristic",
                throwable
            )
            // ScanResultConnector skips devices whose flag is false. ScanResultMapper copies the
            // flag onto later scan results for the same MAC address, so the device stays skipped
            // while it remains in the list.
            bipScanResult.supportsShortCharacteristic = false
        }
        if (!isBleCharacteristicNotFoundException && throwable !is BleAlreadyConnectedException && throwable !is BleDisconnectedException) {
            AppLogger.error(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "Error: $throwable", throwable)
        }
        if (throwable !is BleAlreadyConnectedException) {
            AppLogger.error(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "Error2: $throwable", throwable)
        }
    }
}
