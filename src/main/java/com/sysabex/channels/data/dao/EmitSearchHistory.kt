/*
 * Pushes the search history for one type, sorted as given, into the producer channel of a
 * collecting flow.
 */
package com.sysabex.channels.data.dao

import com.sysabex.channels.data.entity.SearchHistoryEntity
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<List<SearchHistoryEntity>>.emitSearchHistory(
    dao: SearchHistoryDaoImpl,
    selection: String,
    type: Int,
    sortOrder: String,
) {
    // trySend never suspends, and its result is ignored, so a list the channel refuses is dropped.
    trySend(
        dao.getChannelSearchHistoryEntityInternal(
            null,
            selection,
            arrayOf(type.toString()),
            sortOrder,
        ),
    )
}
