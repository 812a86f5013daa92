package com.sysabex.bip.ui.search.delegates

import android.content.Context
import android.database.Cursor
import androidx.loader.content.CursorLoader
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.sysabex.bip.ui.search.SearchEverywhereCursorLoader
import com.sysabex.bip.ui.search.SearchTypeAction
import com.sysabex.biputil.ViewUtils
import com.sysabex.data.sql.ContentProviderHelperCallHistorySelection
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import o.ContactDbHelper

/**
 * Builds the queries of one search list from its kind and turns their rows into entities. The call lists read
 * the call log (the missed list only missed incoming calls), newest first, calls to one partner on one day as one
 * row; the chats list's search reads the conversations; kinds with contacts also read the app's contacts. serviceIds is kept for the service lists (none read here).
 */
class CursorAssemblerDelegate(
    private val searchType: SearchTypeAction,
    private val serviceIds: List<String>
) {
    /** A list that reads no services (the call detail screen's call log). */
    constructor(searchType: SearchTypeAction) : this(searchType, emptyList())

    /** The list's loader without a search (every row of its kind). */
    fun createLoader(context: Context): CursorLoader = createCursorLoader(context, false, 0)

    private val isCallList = searchType == SearchTypeAction.CALLS || searchType == SearchTypeAction.MISSED_CALLS ||
        searchType == SearchTypeAction.CALLS_AND_CONTACTS

    fun createCursorLoader(context: Context, everywhere: Boolean, mode: Int): CursorLoader =
        SearchEverywhereCursorLoader(context, buildQueries(arrayListOf(), everywhere))

    /** One query per source; each word of the constraint combinations must match (alias or number). */
    fun buildQueries(constraintCombinations: ArrayList<String?>, everywhere: Boolean): List<SupportSQLiteQuery> {
        val words = constraintCombinations.filterNotNull().filter { it.isNotBlank() }
        val queries = ArrayList<SupportSQLiteQuery>()
        if (isCallList) {
            val selection = ArrayList<String>()
            val args = ArrayList<Any>()
            if (searchType == SearchTypeAction.MISSED_CALLS) selection.add(ContentProviderHelperCallHistorySelection())
            words.forEach {
                selection.add("(c.user_Alias LIKE ? OR c.raw_number LIKE ?)")
                args.add("%$it%"); args.add("%$it%")
            }
            queries.add(
                SupportSQLiteQueryBuilder.builder(CallHistoryCursorMapper.TABLE_NAME + " c")
                    .columns(NewCallHistoryProjection())
                    .selection(selection.joinToString(" AND ").ifEmpty { null }, args.toTypedArray())
                    .groupBy("c.history_jid, PARSED_DATE, c.message_type")
                    .orderBy("date DESC")
                    .create()
            )
        }
        // The chats list's search also finds its conversations by name (recent first).
        if (searchType == SearchTypeAction.RECENT) {
            val args = words.map { "%$it%" }
            queries.add(
                SupportSQLiteQueryBuilder.builder("conversations")
                    .columns(ConversationProjection())
                    .selection(words.joinToString(" AND ") { "alias LIKE ?" }.ifEmpty { null }, args.toTypedArray())
                    .orderBy("date DESC")
                    .create()
            )
        }
        if (searchType.hasContacts) {
            val selection = ArrayList<String>()
            val args = ArrayList<Any>()
            words.forEach {
                selection.add("(alias LIKE ? OR raw_phone LIKE ?)")
                args.add("%$it%"); args.add("%$it%")
            }
            queries.add(
                SupportSQLiteQueryBuilder.builder(ContactDbHelper.TABLE_NAME)
                    .columns(RosterProjection())
                    .selection(selection.joinToString(" AND ").ifEmpty { null }, args.toTypedArray())
                    .orderBy("is_tims_user DESC, alias COLLATE NOCASE ASC")
                    .create()
            )
        }
        return queries
    }

    fun assembleCursor(cursor: Cursor): ArrayList<Any> {
        val entities = ArrayList<Any>()
        val convert = ConvertCursorToEntities(this, entities)
        ViewUtils.forEachRow(cursor) { convert(it) }
        return entities
    }
}
