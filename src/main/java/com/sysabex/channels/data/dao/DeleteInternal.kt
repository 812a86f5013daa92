/*
 * Deletes the search history rows that match an optional selection on the io dispatcher and
 * returns the resolver's deleted-row count.
 */
package com.sysabex.channels.data.dao

import com.sysabex.channels.data.contract.SearchHistoryContract
import kotlinx.coroutines.withContext

internal suspend fun SearchHistoryDaoImpl.deleteInternal(
    where: String?,
    whereArgs: Array<String>?,
): Int = withContext(dispatchers.io) {
    contentResolver.delete(
        SearchHistoryContract.CONTENT_URI,
        where,
        whereArgs,
    )
}
