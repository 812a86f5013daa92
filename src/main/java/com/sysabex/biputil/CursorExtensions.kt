package com.sysabex.biputil

import android.database.Cursor

/** The named column's text, or [default] when the cursor has no such column or the value is null. */
fun Cursor.getStringOrNull(column: String, default: String?): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) default else getString(index)
}
