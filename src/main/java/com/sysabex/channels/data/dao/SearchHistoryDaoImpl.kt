package com.sysabex.channels.data.dao

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import com.sysabex.biputil.AppDispatchers
import com.sysabex.channels.data.contract.SearchHistoryContract
import com.sysabex.channels.data.entity.SearchHistoryEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * The channel search history through the content resolver (SearchHistoryContract's address), its work on the io
 * dispatcher. Its steps are the extension functions beside it.
 */
class SearchHistoryDaoImpl(
    internal val contentResolver: ContentResolver,
    internal val dispatchers: AppDispatchers,
) {
    /** The cursor's rows as entities (a missing column reads as empty). */
    internal fun cursorToEntities(cursor: Cursor): List<SearchHistoryEntity> {
        fun index(column: String) = cursor.getColumnIndex(column)
        fun string(column: String) = index(column).takeIf { it >= 0 && !cursor.isNull(it) }?.let(cursor::getString)
        fun long(column: String) = index(column).takeIf { it >= 0 }?.let(cursor::getLong) ?: 0L
        val rows = ArrayList<SearchHistoryEntity>(cursor.count)
        while (cursor.moveToNext()) {
            rows += SearchHistoryEntity(
                channelId = string(SearchHistoryContract.CHANNEL_ID).orEmpty(),
                url = string(SearchHistoryContract.URL),
                title = string(SearchHistoryContract.TITLE),
                description = string(SearchHistoryContract.DESCRIPTION),
                creationDate = long(SearchHistoryContract.CREATION_DATE),
                image = string(SearchHistoryContract.IMAGE),
                subscriptionEnabled = long(SearchHistoryContract.SUBSCRIPTION_ENABLED) != 0L,
                subsCount = long(SearchHistoryContract.SUBS_COUNT).toInt(),
                isSubscribed = long(SearchHistoryContract.IS_SUBSCRIBED).toInt(),
                historyType = long(SearchHistoryContract.HISTORY_TYPE).toInt(),
                addedTime = string(SearchHistoryContract.ADDED_TIME),
            )
        }
        return rows
    }
}

/** Sends the history of one list type again each time the history's rows change. */
internal class SearchHistoryObserver(
    handler: Handler,
    private val producerScope: ProducerScope<List<SearchHistoryEntity>>,
    private val dao: SearchHistoryDaoImpl,
    private val type: Int,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        producerScope.launch {
            producerScope.emitSearchHistory(dao, "history_type = ?", type, "added_time DESC")
        }
    }
}
