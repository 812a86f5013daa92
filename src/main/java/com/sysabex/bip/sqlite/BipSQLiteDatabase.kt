package com.sysabex.bip.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/**
 * The app's database handle: a SupportSQLiteDatabase (every call handed on to the open database) with the
 * row helpers the backup/restore and FTS code use.
 */
open class BipSQLiteDatabase(private val delegate: SupportSQLiteDatabase) : SupportSQLiteDatabase by delegate {

    /** Runs [sql] with its [args] bound as strings. */
    fun rawQuery(sql: String, args: Array<String?>?): Cursor = delegate.query(sql, args ?: emptyArray())

    /** SQLiteDatabase.query's form: the table's [columns] (null = all) of the rows matching [selection]. */
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
    ): Cursor {
        val builder = SupportSQLiteQueryBuilder.builder(table)
            .columns(columns)
            .selection(selection, selectionArgs)
            .groupBy(groupBy)
            .having(having)
            .orderBy(orderBy)
        return delegate.query(builder.create())
    }

    /** Inserts one row; returns its row id, or -1 when the insert failed. */
    fun insertRow(table: String, values: ContentValues): Long = try {
        delegate.insert(table, SQLiteDatabase.CONFLICT_NONE, values)
    } catch (e: android.database.SQLException) {
        -1L
    }

    /** Updates the rows matching [where]; returns how many changed. */
    fun updateRows(table: String, values: ContentValues, where: String?, args: Array<out Any?>?): Int =
        delegate.update(table, SQLiteDatabase.CONFLICT_NONE, values, where, args)
}
