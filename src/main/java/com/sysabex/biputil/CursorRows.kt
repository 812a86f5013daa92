package com.sysabex.biputil

import android.database.Cursor

/** Hands each row to [action], from the first whatever the cursor's position, then closes the cursor. */
inline fun Cursor.forEachRow(action: (Cursor) -> Unit) {
    use {
        moveToPosition(-1)
        while (moveToNext()) action(this)
    }
}
