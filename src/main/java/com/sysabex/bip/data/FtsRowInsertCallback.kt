/*
 * Copies one cursor row into the full-text table. Each column goes into ContentValues according to
 * its storage type, text is extracted from those values, and non-empty text is inserted through
 * the shared statement. On the cursor's last row, the row id and hasMore refs shared with
 * FtsMigrationQueryAction are updated, and the id is persisted.
 */
package com.sysabex.bip.data

import android.content.ContentValues
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteStatement
import com.sysabex.biputil.PreferenceHelper
import kotlin.jvm.internal.Ref

internal class FtsRowInsertCallback(
    private val stmt: SupportSQLiteStatement,
    private val rowId: Ref.LongRef,
    private val hasMore: Ref.BooleanRef,
) : (android.database.Cursor) -> Unit {

    override fun invoke(cursor: android.database.Cursor) {
        val values = ContentValues()
        cursor.columnNames.forEachIndexed { index, column ->
            when (cursor.getType(index)) {
                Cursor.FIELD_TYPE_NULL -> values.putNull(column)
                Cursor.FIELD_TYPE_INTEGER -> values.put(column, cursor.getLong(index))
                Cursor.FIELD_TYPE_FLOAT -> values.put(column, cursor.getDouble(index))
                Cursor.FIELD_TYPE_STRING -> values.put(column, cursor.getString(index))
                Cursor.FIELD_TYPE_BLOB -> values.put(column, cursor.getBlob(index))
            }
        }

        val text = FtsMessagesSyncHelper.extractText(values)
        // Rows with empty text are skipped, but they still count toward the saved position.
        if (text.isNotEmpty()) {
            stmt.bindString(1, values.getAsString("pid"))
            stmt.bindString(2, text)
            stmt.bindString(3, values.getAsString("group_jid"))
            stmt.bindLong(4, values.getAsLong("date"))
            stmt.executeInsert()
            stmt.clearBindings()
        }
        if (cursor.isLast) {
            // For example, a batch of 1000 rows sets hasMore to true, and a batch of 999 sets it
            // to false.
            rowId.element = values.getAsLong("_id")
            // A full batch means more rows may follow
            hasMore.element = cursor.count == 1000
            PreferenceHelper.putLong("FTS_MIGRATION_ROW_ID", rowId.element)
        }
    }
}
