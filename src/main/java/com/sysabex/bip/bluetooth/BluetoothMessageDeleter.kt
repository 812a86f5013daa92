package com.sysabex.bip.bluetooth

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.data.bluetooth.BluetoothDatabase
import io.reactivex.Single

/** The Bluetooth chat's message store (bluetooth_messages): received packets are added with their delivery state. */
class BluetoothMessageDeleter private constructor() {

    /** Stores a received packet (direction 0) with the given delivery state; emits the row id. A packet already stored is kept. */
    fun add(packet: BluetoothMessagePacket, deliveryState: Int): Single<Long> = Single.fromCallable {
        val context = AppContextHolder.context
        val values = ContentValues().apply {
            put("pid", packet.id)
            put("current_part", packet.packetIndex)
            put("total_parts", packet.totalPackets)
            put("date", packet.timestamp)
            put("direction", 0)
            put("sender", packet.sender)
            put("receiver", packet.receiver)
            put("message_body", packet.messageBody)
            put("type", packet.messageType?.name)
            put("raw_json", String(packet.toBytes(), Charsets.UTF_8))
            put("delivery_state", deliveryState)
        }
        val id = BluetoothDatabase.getInstance(context).openHelper.writableDatabase
            .insert("bluetooth_messages", SQLiteDatabase.CONFLICT_IGNORE, values)
        context.contentResolver.notifyChange(BluetoothDatabase.CONTENT_URI, null)
        id
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: BluetoothMessageDeleter by lazy { BluetoothMessageDeleter() }

        @JvmStatic
        fun getInstance(): BluetoothMessageDeleter = instance
    }
}
