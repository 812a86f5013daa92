package com.sysabex.bip.bluetooth

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.bluetooth.BluetoothDatabase
import io.reactivex.functions.Consumer

/** After the Bluetooth message store changed (kind: 1 added, 3 state updated): the chat's list is told to reload. */
class BluetoothStoreSuccessConsumer(private val store: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        AppContextHolder.context.contentResolver.notifyChange(BluetoothDatabase.CONTENT_URI, null)
    }
}
