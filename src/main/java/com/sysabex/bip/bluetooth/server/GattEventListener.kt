package com.sysabex.bip.bluetooth.server

import android.bluetooth.BluetoothDevice

/** Answers a client's GATT request (the GATT server's callback asks the service to send it). */
interface GattEventListener {
    fun sendGattResponse(device: BluetoothDevice, requestId: Int, offset: Int, value: ByteArray)
}

/** Marks the service the GATT server's callback reports devices to (no events are asked of it). */
interface BluetoothDeviceEventListener
