package com.sysabex.bip.bluetooth.utils

import java.util.UUID

/** The data a device advertises as its manufacturer data: a short random id that tells devices apart. */
object BluetoothDataGenerator {
    /**
     * A new id. [own]: the id this device advertises, which must fit the 31-byte advertisement beside the service id and
     * the flags (6 characters); else a stand-in for a device that advertised none (8 characters).
     */
    @JvmStatic
    fun generate(own: Boolean): String = UUID.randomUUID().toString().replace("-", "").substring(0, if (own) 6 else 8)
}
