/*
 * Replaces the manager's scan list with the given one and then publishes it, so subscribers that
 * read manager.scanResults see the new list.
 */
package com.sysabex.bip.bluetooth.client

internal class ScanResultsUpdater(private val manager: BipBluetoothClientsManager) : (MutableList<BluetoothDeviceInfo>) -> Unit {
    override fun invoke(scanResults: MutableList<BluetoothDeviceInfo>) {
        manager.scanResults = scanResults
        manager.resultsSubject.onNext(scanResults)
    }
}
