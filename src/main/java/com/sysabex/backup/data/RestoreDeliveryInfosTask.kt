/*
 * Restores message delivery states. Rows of message_delivery_infos are read through
 * RestoreDBHelper.runPaged, and those with both jid and txnid become DeliveryStateEntity objects
 * in a list shared across callback calls. Each time the callback is told it is on the last row,
 * the list is written with DeliveryStateContract.insertAll and then emptied.
 */
package com.sysabex.backup.data

import android.content.ContentValues
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.data.sql.contracts.DeliveryStateContract
import com.sysabex.entities.Sql.DeliveryStateEntity
import common.getLong
import common.getString

internal class RestoreDeliveryInfosTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) :
    () -> Unit {
    override fun invoke() {
        // Lives across callback calls, so it holds every usable row read since the previous flush.
        val deliveryInfos = mutableListOf<DeliveryStateEntity>()
        RestoreDBHelper.runPaged(
            helper,
            isStopped,
            queryProvider = { where, orderBy ->
                db.query("SELECT rowid AS id, * FROM message_delivery_infos WHERE $where ORDER BY $orderBy")
            },
            callback = { cursor, isLast ->
                val deliveryState =
                    cursor.getString("jid")?.let { jid ->
                        cursor.getString("txnid")?.let { txnid ->
                            DeliveryStateEntity().apply {
                                // Reached only when both jid and txnid are non-null; any other row
                                // is dropped.
                                this.jid = jid
                                this.pid = txnid
                                deliveredDate = cursor.getLong("deliver_date")
                                displayDate = cursor.getLong("display_date")
                                // A display date wins over a delivery date: display 200 gives 9
                                // whatever the delivery date, display 0 with delivery 100 gives 2,
                                // and both 0 give 0.
                                displayState = if (displayDate != 0L) 9
                                else if (deliveredDate != 0L) 2 else 0
                            }
                        }
                    }
                deliveryState?.let { deliveryInfos.add(it) }
                if (isLast && deliveryInfos.isNotEmpty()) {
                    // One insert per flush; the txnid is stored as pid and the derived
                    // displayState as ds_state.
                    DeliveryStateContract.insertAll(
                        helper.context,
                        deliveryInfos.map { deliveryState ->
                            ContentValues().apply {
                                put("pid", deliveryState.pid)
                                put("ds_state", deliveryState.displayState)
                                put("deliver_date", deliveryState.deliveredDate)
                                put("display_date", deliveryState.displayDate)
                                put("ds_jid", deliveryState.jid)
                            }
                        }.toTypedArray()
                    )
                    // Cleared so the next flush does not insert the same rows again.
                    deliveryInfos.clear()
                }
            }
        )
    }
}
