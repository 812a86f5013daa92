/*
 * Runs once for each cursor row and updates that row's date by its pid, adding the affected row
 * count to a counter held by the caller. On the last row it also adds the cursor's total row count
 * and stores that row's pid and date in the caller's Ref holders.
 */
package com.sysabex.bip.database.migration.onetime.impl

import android.database.Cursor

import androidx.sqlite.db.SupportSQLiteStatement

import kotlin.jvm.internal.Ref

internal class MigrateTimestampCursorAction(private val cursor: Cursor, private val pidIndex : Int, private val dateIndex : Int,
                                            private val updateStatement: SupportSQLiteStatement, private val updatedCount : Ref.LongRef,
                                            private val msgCHCount : Ref.LongRef, private val lastQueryPid : Ref.ObjectRef<String?>,
                                            private val lastQueryDate : Ref.LongRef
) : (Cursor) -> Unit {
    override fun invoke(it: Cursor) {
        val pid = cursor.getString(pidIndex)
        val date = cursor.getLong(dateIndex)
        // The first placeholder takes the date and the second the pid; clearing the bindings
        // afterwards keeps one row's values out of the next.
        updateStatement.bindLong(1, date)
        // Throws NullPointerException when the row's pid is null.
        updateStatement.bindString(2, pid!!)
        updatedCount.element += updateStatement.executeUpdateDelete().toLong()
        updateStatement.clearBindings()
        if (cursor.isLast()) {
            msgCHCount.element += cursor.getCount().toLong()
            lastQueryPid.element = pid
            lastQueryDate.element = date
        }
    }
}
