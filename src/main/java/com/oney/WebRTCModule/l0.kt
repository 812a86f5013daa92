package com.oney.WebRTCModule

import android.content.ContentValues
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.bluetooth.BluetoothMessageDeleter
import com.sysabex.data.bluetooth.BluetoothDatabase
import java.util.concurrent.Callable

/**
 * A decompiled int-selector callable, named after a library class it is not. Kind 3: the Bluetooth message with this id
 * takes the given delivery state; answers the rows changed.
 */
class l0(private val store: BluetoothMessageDeleter, private val pid: String, private val state: Int, private val kind: Int) :
    Callable<Int> {
    override fun call(): Int {
        require(kind == 3) { "kind $kind" }
        val values = ContentValues().apply { put("delivery_state", state) }
        return BluetoothDatabase.getInstance(AppContextHolder.context).openHelper.writableDatabase
            .update("bluetooth_messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(pid))
    }
}
