/*
 * Runs once for each row of foreign key metadata and sets the caller's flag when a row links the
 * given column to messages.pid.
 */
package com.sysabex.bip.database.util

import android.database.Cursor

import kotlin.jvm.internal.Ref

internal class ForeignKeyExistsCursorAction(private val cursor: Cursor, private val tableColumnIndex : Int,
                                            private val fromColumnIndex : Int,
                                            private val toColumnIndex : Int,
                                            private val columnName : String,
                                            private val doesExist : Ref.BooleanRef
) : (Cursor) -> Unit {
    private val refTable = "messages"
    private val refColumnName = "pid"

    override fun invoke(it: Cursor) {
        val table = cursor.getString(tableColumnIndex)
        val from = cursor.getString(fromColumnIndex)
        val to = cursor.getString(toColumnIndex)
        // The flag is only ever set to true and never cleared, so the caller must start it at
        // false.
        if (refTable == table && columnName == from && refColumnName == to)
            doesExist.element = true
    }
}
