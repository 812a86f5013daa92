package com.sysabex.bip.bluetooth.utils

import java.util.UUID

/** The data a device advertises as its manufacturer data: a short random id that tells devices apart. */
object BluetoothDataGenerator {
    /** A new id; an advertising device (own) gets a longer one than a stand-in for a device that sent none. */
    @JvmStatic
    fun generate(own: Boolean): String = UUID.randomUUID().toString().replace("-", "").substring(0, if (own) 12 else 8)
}
