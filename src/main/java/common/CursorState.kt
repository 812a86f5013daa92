package common

import android.database.Cursor

/** The cursor is open and stands on a row (not before the first or after the last). */
val Cursor.isValid: Boolean get() = !isClosed && !isBeforeFirst && !isAfterLast
