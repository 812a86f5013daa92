@file:JvmName("CursorForEach")
package com.sysabex.biputil

import android.database.Cursor

/** Runs [action] on each row of the cursor, from its first row on (the cursor stands on the row). */
fun Cursor.forEach(action: (Cursor) -> Unit) {
    if (!moveToFirst()) return
    do {
        action(this)
    } while (moveToNext())
}
