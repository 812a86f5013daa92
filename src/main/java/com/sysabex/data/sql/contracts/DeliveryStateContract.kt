/*
 * DeliveryStateContract writes each recipient's delivery rows for sent messages straight to the
 * database in one transaction, then notifies observers of its CONTENT_URI. SqlContracts turns a
 * cursor over those rows into DeliveryStateEntity objects.
 */
package com.sysabex.data.sql.contracts

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.entities.Sql.DeliveryStateEntity

/** Who got or saw a sent message ("delivery_states" of bip.db): pid, ds_jid, ds_state, deliver_date, display_date. */
object DeliveryStateContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/delivery_states")

    /** Stores the rows in one transaction (a member's row of a message already there is replaced), then notifies. */
    @JvmStatic
    fun insertAll(context: Context, values: Array<ContentValues>) {
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        db.beginTransaction()
        try {
            values.forEach { db.insert("delivery_states", SQLiteDatabase.CONFLICT_REPLACE, it) }
            db.setTransactionSuccessful()
        } finally {
            // If setTransactionSuccessful has not run, this rolls back every insert of the batch.
            db.endTransaction()
        }
        // Reached only when no exception left the block, so observers re-query after the commit.
        context.contentResolver.notifyChange(CONTENT_URI, null)
    }
}

object SqlContracts {
    @JvmStatic
    fun readDeliveryStates(cursor: Cursor): List<DeliveryStateEntity> = buildList {
        // Reads from the cursor's current position to its end, so a fresh cursor gives all rows;
        // the caller still closes it.
        while (cursor.moveToNext()) {
            add(DeliveryStateEntity().apply {
                // A missing column throws IllegalArgumentException rather than leaving a default.
                pid = cursor.getString(cursor.getColumnIndexOrThrow("pid"))
                jid = cursor.getString(cursor.getColumnIndexOrThrow("ds_jid"))
                displayState = cursor.getInt(cursor.getColumnIndexOrThrow("ds_state"))
                deliveredDate = cursor.getLong(cursor.getColumnIndexOrThrow("deliver_date"))
                displayDate = cursor.getLong(cursor.getColumnIndexOrThrow("display_date"))
            })
        }
    }
}
