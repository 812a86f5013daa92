/*
 * Filter predicate that keeps scan results younger than the manager's timeout and drops stale
 * ones, logging each removal and releasing the connection slot if it was held for that device.
 */
package com.sysabex.bip.bluetooth.client

import com.sysabex.bip.logger.AppLogger

internal class IsScanResultFresh(private val manager: BipBluetoothClientsManager) : (BluetoothDeviceInfo) -> Boolean {

    override fun invoke(scanResult: BluetoothDeviceInfo): Boolean {
        // Cutoff on the same System.nanoTime scale as ScanResultMapper's timestamps; with a 10 s
        // timeout, a result stamped 12 s ago fails the test.
        val currentTimestamp = System.nanoTime() - BipBluetoothClientsManager.scanResultTimeoutNanos
        val isFresh = scanResult.timestamp > currentTimestamp
        if (!isFresh) {
            val address = scanResult.device.macAddress
            // Frees the connection slot if the dropped device was the one being connected, so a
            // stalled attempt does not block other devices.
            if (manager.connectingAddress.equals(address, false)) {
                manager.connectingAddress = null
            }
            AppLogger.info(
                AppLogger.LOG_LEVEL,
                "BipBLEClientsManager",
                "device $address has old date and removed"
            )
        }
        return isFresh
    }
}
