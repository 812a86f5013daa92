package common

import android.database.Cursor
import com.sysabex.biputil.CursorUtils
import com.sysabex.data.util.JidUtils

// Reading a row's columns by name (CursorUtils' rules: a missing column or a null value reads as null / 0).

fun Cursor.getString(column: String): String? = CursorUtils.getString(this, column)

/** The column's text, or [default] when the cursor has no such column or the value is null. */
fun Cursor.getStringOrDefault(column: String, default: String?): String? =
    findColumnIndex(column).let { i -> if (i < 0 || isNull(i)) default else getString(i) }

fun Cursor.getLong(column: String): Long = CursorUtils.getLong(this, column)

/** The column's int, or [default] when the cursor has no such column or the value is null. */
fun Cursor.getInt(default: Int, column: String): Int = CursorUtils.getInt(this, default, column)

fun Cursor.getBoolean(column: String): Boolean = CursorUtils.getBoolean(this, column)

fun Cursor.getFloat(column: String): Float = findColumnIndex(column).let { i -> if (i < 0 || isNull(i)) 0f else getFloat(i) }

/** The column's index, -1 when the cursor has no such column. */
fun Cursor.findColumnIndex(column: String): Int = CursorUtils.getColumnIndex(this, column)

/** The reactions column's text (the message's reactions as stored), null when empty. */
fun Cursor.getReactions(index: Int): String? = if (isNull(index)) null else getString(index)

fun Cursor.rowCount(): Int = CursorUtils.getCount(this)

/** A user jid's number as the lists show it (its user part). */
fun String.formatPhoneNumber(): String = JidUtils.parseLocalpart(this)

/** The MessageContext value of the jid's chat (0 a one-to-one chat). */
fun String?.getJidType(): Int = JidUtils.messageContext(this)

/** A text message's extra: the first web address in its body (what the link preview shows), null when none. */
fun extraAFromBody(body: String?): String? {
    if (body.isNullOrEmpty()) return null
    val matcher = android.util.Patterns.WEB_URL.matcher(body)
    return if (matcher.find()) matcher.group() else null
}
