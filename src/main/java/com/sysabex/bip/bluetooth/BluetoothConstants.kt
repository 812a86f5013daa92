package com.sysabex.bip.bluetooth

import java.util.UUID

/** The emergency Bluetooth chat's GATT service: its id and characteristics, shared by the server and the clients. */
object BluetoothConstants {
    /** A 16-bit id in the Bluetooth base UUID: advertised with the device name and data, it must fit 31 bytes. */
    @JvmField val SERVICE_UUID: UUID = UUID.fromString("0000b1e0-0000-1000-8000-00805f9b34fb")
    /** Short messages, notified to connected clients. */
    @JvmField val SHORT_MESSAGE_UUID: UUID = UUID.fromString("5f2d0002-6c3e-4b8a-9a51-3d7e1c0b2a90")
    /** The characteristic a client sets notifications up on: the server's short messages. */
    @JvmField val CHARACTERISTIC_UUID: UUID = SHORT_MESSAGE_UUID
    /** Written by clients: their message queue state. */
    @JvmField val STATUS_UUID: UUID = UUID.fromString("5f2d0003-6c3e-4b8a-9a51-3d7e1c0b2a90")
    /** Read by clients: the user's number, encrypted. */
    @JvmField val MSISDN_UUID: UUID = UUID.fromString("5f2d0004-6c3e-4b8a-9a51-3d7e1c0b2a90")
    /** The standard client characteristic configuration descriptor (notifications on/off). */
    @JvmField val DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
