package com.sysabex.data.sql.contracts

import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.data.ChatProvider
import com.sysabex.entities.Sql.DeliveryStateEntity

/** Who got or saw a sent message ("delivery_states" of bip.db): pid, ds_jid, ds_state, deliver_date, display_date. */
object DeliveryStateContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/delivery_states")
}

object SqlContracts {
    @JvmStatic
    fun readDeliveryStates(cursor: Cursor): List<DeliveryStateEntity> = buildList {
        while (cursor.moveToNext()) {
            add(DeliveryStateEntity().apply {
                pid = cursor.getString(cursor.getColumnIndexOrThrow("pid"))
                jid = cursor.getString(cursor.getColumnIndexOrThrow("ds_jid"))
                displayState = cursor.getInt(cursor.getColumnIndexOrThrow("ds_state"))
                deliveredDate = cursor.getLong(cursor.getColumnIndexOrThrow("deliver_date"))
                displayDate = cursor.getLong(cursor.getColumnIndexOrThrow("display_date"))
            })
        }
    }
}
