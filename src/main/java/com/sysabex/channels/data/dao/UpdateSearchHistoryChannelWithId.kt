/*
 * Updates the search history rows whose channel_id equals the given id on the io dispatcher and
 * returns the count of rows the resolver reports as changed.
 */
package com.sysabex.channels.data.dao

import android.content.ContentValues
import com.sysabex.channels.data.contract.SearchHistoryContract
import kotlinx.coroutines.withContext

internal suspend fun SearchHistoryDaoImpl.updateSearchHistoryChannelWithId(
    contentValues: ContentValues,
    channelId: String,
): Int = withContext(dispatchers.io) {
    contentResolver.update(
        SearchHistoryContract.CONTENT_URI,
        contentValues,
        "channel_id = ?",
        arrayOf(channelId),
    )
}
