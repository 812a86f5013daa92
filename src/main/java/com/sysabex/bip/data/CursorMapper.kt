package com.sysabex.bip.data

import android.database.Cursor

/** Reads one value from the row a cursor stands on; kind 1 is the row's id (column 0) as a Long. */
class CursorMapper(private val cursor: Cursor?, private val kind: Int) : (Cursor) -> Long {
    override fun invoke(row: Cursor): Long = when (kind) {
        1 -> row.getLong(0)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
