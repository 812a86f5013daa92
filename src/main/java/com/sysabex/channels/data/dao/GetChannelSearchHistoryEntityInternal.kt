/*
 * Queries the search history provider on the io dispatcher and turns the returned cursor into a
 * list of entities.
 */
package com.sysabex.channels.data.dao

import com.sysabex.channels.data.contract.SearchHistoryContract
import com.sysabex.channels.data.entity.SearchHistoryEntity
import kotlinx.coroutines.withContext

internal suspend fun SearchHistoryDaoImpl.getChannelSearchHistoryEntityInternal(
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
): List<SearchHistoryEntity> = withContext(dispatchers.io) {
    val cursor = contentResolver.query(
        SearchHistoryContract.CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        sortOrder,
    )
    // A null cursor gives an empty list; otherwise use closes the cursor once conversion finishes,
    // even if it throws.
    cursor?.use { cursorToEntities(it) } ?: emptyList()
}
