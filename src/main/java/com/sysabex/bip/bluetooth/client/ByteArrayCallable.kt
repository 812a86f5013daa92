package com.sysabex.bip.bluetooth.client

import com.google.gson.Gson
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import java.util.concurrent.Callable

/** A received notification's bytes read as a message packet (UTF-8 JSON). */
internal class ByteArrayCallable(private val bytes: ByteArray) : Callable<BluetoothMessagePacket> {
    override fun call(): BluetoothMessagePacket =
        Gson().fromJson(String(bytes, Charsets.UTF_8), BluetoothMessagePacket::class.java)
}
