package com.sysabex.biputil

import android.database.Cursor

/** The named column's text, or [default] when the cursor has no such column or the value is null. */
fun Cursor.getStringOrNull(column: String, default: String?): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) default else getString(index)
}

/** The column's index, -1 when the cursor has no such column. */
fun Cursor.getColumnIndexSafe(column: String): Int = getColumnIndex(column)

/** The column's text, null for a missing column (index -1) or a null value. */
fun Cursor.getStringSafe(index: Int): String? = if (index < 0 || isNull(index)) null else getString(index)

/** Moves to the row when the cursor has it; false (and no move) otherwise. */
fun Cursor.moveToPositionSafe(position: Int): Boolean = position in 0 until count && moveToPosition(position)
