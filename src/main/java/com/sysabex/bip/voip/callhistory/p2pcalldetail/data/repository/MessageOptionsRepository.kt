package com.sysabex.bip.voip.callhistory.p2pcalldetail.data.repository

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper

/** Sets the options column (the message mask) of messages, by packet id. */
class MessageOptionsRepository(context: Context) {
    val dao: SupportSQLiteDatabase = BipDatabaseHelper.getInstance(context).writableDatabase

    /** [options] is the column's new value as an SQL expression of the old one (e.g. "options | 4"). */
    fun updateOptions(dao: SupportSQLiteDatabase, packetIds: List<String>, options: String): Int {
        if (packetIds.isEmpty()) return 0
        val statement = dao.compileStatement(
            "UPDATE messages SET options = " + options + " WHERE pid IN (" + packetIds.joinToString(",") { "?" } + ")"
        )
        return statement.use {
            packetIds.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
            statement.executeUpdateDelete()
        }
    }
}
