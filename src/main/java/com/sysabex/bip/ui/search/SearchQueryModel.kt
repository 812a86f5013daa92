package com.sysabex.bip.ui.search

import android.net.Uri
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/** One query of a search loader: the table its content uri names, with the columns, selection and order given. */
class SearchQueryModel(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
) : SupportSQLiteQuery {
    private val query: SupportSQLiteQuery = SupportSQLiteQueryBuilder.builder(uri.lastPathSegment ?: "")
        .columns(projection)
        .selection(selection, selectionArgs)
        .orderBy(sortOrder)
        .create()

    override val sql: String get() = query.sql

    override val argCount: Int get() = query.argCount

    override fun bindTo(statement: SupportSQLiteProgram) = query.bindTo(statement)
}
