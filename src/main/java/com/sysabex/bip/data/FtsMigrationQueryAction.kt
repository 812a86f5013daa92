/*
 * Runs one batch of the migration query against the source database and hands each returned row to
 * FtsRowInsertCallback.
 */
package com.sysabex.bip.data

import androidx.sqlite.db.SupportSQLiteStatement
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.biputil.ViewUtils
import kotlin.jvm.internal.Ref

internal class FtsMigrationQueryAction(
    private val sourceDB: BipSQLiteDatabase,
    private val query: String,
    private val rowId: Ref.LongRef,
    private val stmt: SupportSQLiteStatement,
    private val hasMore: Ref.BooleanRef,
) : () -> Unit {

    override fun invoke() {
        // The row id is read on every call, so each batch starts after the row saved by the
        // previous one.
        val cursor = sourceDB.rawQuery(query, arrayOf(rowId.element.toString()))
        ViewUtils.useCursor(cursor, FtsRowInsertCallback(stmt, rowId, hasMore))
    }
}
