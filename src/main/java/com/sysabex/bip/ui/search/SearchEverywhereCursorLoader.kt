package com.sysabex.bip.ui.search

import android.content.Context
import android.database.Cursor
import android.database.MergeCursor
import androidx.loader.content.CursorLoader
import androidx.sqlite.db.SupportSQLiteQuery
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import o.ContactDbHelper

/**
 * Runs the given queries on the app database and hands their rows on as one cursor (in query order). The cursor
 * reloads when the call log, the contacts or the conversations change.
 */
open class SearchEverywhereCursorLoader(
    context: Context,
    private val queries: List<SupportSQLiteQuery>
) : CursorLoader(context) {

    constructor(context: Context, queries: Array<out SupportSQLiteQuery>) : this(context, queries.toList())

    private val observer = ForceLoadContentObserver()

    override fun loadInBackground(): Cursor {
        val db = BipDatabaseHelper.getInstance(context).readableDatabase
        val cursors = queries.map { db.query(it) }.toTypedArray()
        val cursor: Cursor = if (cursors.size == 1) cursors[0] else MergeCursor(cursors)
        cursor.count
        context.contentResolver.unregisterContentObserver(observer)
        context.contentResolver.registerContentObserver(CallHistoryCursorMapper.CONTENT_URI, true, observer)
        context.contentResolver.registerContentObserver(ContactDbHelper.BASE_CONTENT_URI, true, observer)
        context.contentResolver.registerContentObserver(common.ConversationsContract.ContractUri.CONTENT_URI, true, observer)
        return cursor
    }

    override fun onReset() {
        super.onReset()
        context.contentResolver.unregisterContentObserver(observer)
    }
}
