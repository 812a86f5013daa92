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

/** The column's index by name, -1 when the cursor has no such column. */
fun Cursor.findColumnIndex(column: String): Int = getColumnIndex(column)

/** The text at [index], null when the value is null. */
fun Cursor.getStringAt(index: Int): String? = if (isNull(index)) null else getString(index)

/** The named column's text; null for a missing column or a null value. */
fun Cursor.getString(column: String): String? = getStringOrDefault(column, null)

/** The named column's number; 0 for a missing column. */
fun Cursor.getInt(column: String): Int = getIntOrDefault(column, 0)

/** The named column's number; 0 for a missing column. */
fun Cursor.getDouble(column: String): Double = getColumnIndex(column).let { if (it < 0) 0.0 else getDouble(it) }

/** The named column's text, or [default] for a missing column or a null value. */
fun Cursor.getStringOrDefault(column: String, default: String?): String? =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) default else getString(it) }

/** The named column's number, or [default] for a missing column or a null value. */
fun Cursor.getIntOrDefault(column: String, default: Int): Int =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) default else getInt(it) }

/** The named column's number, or [default] for a missing column or a null value. */
fun Cursor.getLongOrDefault(column: String, default: Long): Long =
    getColumnIndex(column).let { if (it < 0 || isNull(it)) default else getLong(it) }

/** Whether the cursor has a row at [position] (it moves there). */
fun Cursor.hasRow(position: Int): Boolean = moveToPosition(position)
