package com.sysabex.bip.bluetooth.server

import android.bluetooth.BluetoothDevice

/** Answers a client's GATT request (the GATT server's callback asks the service to send it). */
interface GattEventListener {
    fun sendGattResponse(device: BluetoothDevice, requestId: Int, offset: Int, value: ByteArray)
}

/** The service the GATT server's callback reports devices to as they connect and disconnect. */
interface BluetoothDeviceEventListener {
    fun onDeviceConnectionStateChange(device: BluetoothDevice, newState: Int)
}
