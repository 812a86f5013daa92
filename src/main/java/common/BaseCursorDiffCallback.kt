package common

import android.database.Cursor
import androidx.recyclerview.widget.DiffUtil
import com.sysabex.biputil.CursorUtils

/**
 * Compares the rows of an old and a new cursor for DiffUtil: each position is moved to in both cursors, then the
 * subclass says whether the rows are the same item and whether their contents are the same.
 */
abstract class BaseCursorDiffCallback<T : Cursor>(private val oldCursor: T, private val newCursor: T) : DiffUtil.Callback() {

    abstract fun areCursorRowsTheSame(oldCursor: T, newCursor: T): Boolean

    abstract fun areRowContentsTheSame(oldCursor: T, newCursor: T): Boolean

    override fun getOldListSize(): Int = oldCursor.count

    override fun getNewListSize(): Int = newCursor.count

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldCursor.moveToPosition(oldItemPosition) && newCursor.moveToPosition(newItemPosition) &&
            areCursorRowsTheSame(oldCursor, newCursor)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldCursor.moveToPosition(oldItemPosition) && newCursor.moveToPosition(newItemPosition) &&
            areRowContentsTheSame(oldCursor, newCursor)

    /** Whether this row and [other]'s current row hold the same text in each of [columns]. */
    protected fun Cursor.isCursorsEquals(other: Cursor, columns: List<String>): Boolean =
        columns.all { CursorUtils.getString(this, it) == CursorUtils.getString(other, it) }
}
