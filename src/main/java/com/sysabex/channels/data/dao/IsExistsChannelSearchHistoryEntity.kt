/*
 * Checks on the io dispatcher whether a search history row exists for a channel id, fetching only
 * the channel_id column.
 */
package com.sysabex.channels.data.dao

import com.sysabex.biputil.hasRow
import com.sysabex.channels.data.contract.SearchHistoryContract
import kotlinx.coroutines.withContext

internal suspend fun SearchHistoryDaoImpl.isExistsChannelSearchHistoryEntity(channelId: String): Boolean =
    withContext(dispatchers.io) {
        val cursor = contentResolver.query(
            SearchHistoryContract.CONTENT_URI,
            arrayOf("channel_id"),
            "channel_id = ? ",
            arrayOf(channelId),
            null,
        )
        // A null cursor counts as not found, and use closes the cursor after the check.
        cursor?.use {
            it.hasRow(0)
        } ?: false
    }
