/*
 * Stores one received packet through the BluetoothMessageDeleter singleton with the BLUE delivery
 * state and returns a Single of the packet's id.
 */
package com.sysabex.bip.bluetooth.client

import com.sysabex.bip.bluetooth.BluetoothMessageDeleter
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.MessageDeliveryState
import io.reactivex.SingleSource

internal object PacketStorer : (BluetoothMessagePacket) -> SingleSource<out String> {
    override fun invoke(messagePacket: BluetoothMessagePacket): SingleSource<out String> {
        val messageId = messagePacket.id
        AppLogger.debug(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager",
            "addToDB id: $messageId"
        )
        // The add result is a Long, which PacketIdProvider replaces with the packet id so that
        // PacketAddedLogger can log it.
        return BluetoothMessageDeleter.getInstance().add(
            messagePacket,
            MessageDeliveryState.BLUE.value
        ).map(PacketIdProvider(messageId))
    }
}
