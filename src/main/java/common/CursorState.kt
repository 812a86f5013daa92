package common

import android.database.Cursor
import com.sysabex.biputil.CursorUtils

/**
 * The cursor can still be read (it is open), as CursorUtils.isValid. Its callers test the position themselves
 * (`isValid && isLast`, `isValid && moveToLast()`).
 */
val Cursor.isValid: Boolean get() = CursorUtils.isValid(this)
