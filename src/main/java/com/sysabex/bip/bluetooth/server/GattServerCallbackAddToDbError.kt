/*
 * Error handler for a Bluetooth database insert: it wraps the throwable in a
 * DatabaseHealth.OnInsertError event, labelled "Bluetooth" and carrying the packet id, and tracks
 * it through the health analytics reached from the app's Dagger component.
 */
package com.sysabex.bip.bluetooth.server

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.analytic.AnalyticComponent
import com.sysabex.bip.analytics.health.event.DatabaseHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.di.AppComponent4
import com.sysabex.data.net.pinning.ComponentProvider

import dagger.internal.DoubleCheck

internal class GattServerCallbackAddToDbError(
    private val gattServerCallback: GattServerCallback,
    private val messagePacket: BluetoothMessagePacket
) : (Throwable) -> Unit {

    /**
     * Looks up the component and analytics provider again on each invocation; nothing is cached
     * between errors.
     */
    override fun invoke(throwable: Throwable) {
        val databaseHealthEvent = DatabaseHealth.OnInsertError(
            throwable,
            "Bluetooth",
            messagePacket.id
        )
        ((DoubleCheck.lazy((ComponentProvider.getComponent(AppContextHolder.context) as AppComponent4).analyticComponentProvider)
            .get() as AnalyticComponent).healthAnalyticsProvider.get() as BipHealthAnalyticsImpl)
            .track(databaseHealthEvent)
    }
}
