/*
 * Error callback for storing a received packet: wraps the failure in a database insert-error
 * health event tagged "Bluetooth" and passes it to the manager's report.
 */
package com.sysabex.bip.bluetooth.client

import com.sysabex.bip.analytics.health.event.DatabaseHealth

internal class InsertErrorReporter(private val manager: BipBluetoothClientsManager) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        manager.report(DatabaseHealth.OnInsertError(throwable, "Bluetooth"))
    }
}
