/*
 * Adapts a row callback for paging: it does nothing once stopped, otherwise it passes the held
 * cursor and whether that cursor is valid and on its last row.
 */
package com.sysabex.backup.data

import android.database.Cursor
import common.isValid

internal class PagingCursorCallback(
    private val isStopped: () -> Boolean,
    private val cursor: Cursor,
    private val cursorCallback: (cursor: Cursor, isLast: Boolean) -> Unit
) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        if (isStopped.invoke()) return
        val isLast = cursor.isValid && cursor.isLast
        cursorCallback.invoke(cursor, isLast)
    }
}
