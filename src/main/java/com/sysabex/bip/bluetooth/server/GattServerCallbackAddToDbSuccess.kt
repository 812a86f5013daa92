/*
 * Success handler for a Bluetooth database insert; it only logs the packet id at debug level and
 * ignores the row id it receives.
 */
package com.sysabex.bip.bluetooth.server

import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.logger.AppLogger.LOG_LEVEL

internal class GattServerCallbackAddToDbSuccess(
    private val messagePacket: BluetoothMessagePacket
): (Long) -> Unit {

    override fun invoke(addedToDbId: Long) {
        AppLogger.logDebug(LOG_LEVEL, "GattServerCallback", "Added to DB success!" + " id: " + messagePacket.id)
    }

}
