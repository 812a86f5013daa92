/*
 * Filter predicate that ignores the device it receives and passes only while the manager's
 * connectingAddress is null or empty.
 */
package com.sysabex.bip.bluetooth.client

internal class IsNotConnecting(private val manager: BipBluetoothClientsManager) : (BluetoothDeviceInfo) -> Boolean {
    override fun invoke(bipScanResult: BluetoothDeviceInfo): Boolean {
        return manager.connectingAddress.isNullOrEmpty()
    }
}
