/*
 * Publishes the given list of devices as the next item on the manager's results subject.
 */
package com.sysabex.bip.bluetooth.client

internal class ScanResultsEmitter(private val manager: BipBluetoothClientsManager) : (List<BluetoothDeviceInfo>) -> Unit {
    override fun invoke(list: List<BluetoothDeviceInfo>) {
        manager.resultsSubject.onNext(list)
    }
}
