/*
 * Inserts one search history row built from the given values on the io dispatcher and returns the
 * uri the resolver gives back, which may be null.
 */
package com.sysabex.channels.data.dao

import android.content.ContentValues
import android.net.Uri
import com.sysabex.channels.data.contract.SearchHistoryContract
import kotlinx.coroutines.withContext

internal suspend fun SearchHistoryDaoImpl.insertSearchHistoryChannel(
    contentValues: ContentValues,
): Uri? = withContext(dispatchers.io) {
    contentResolver.insert(
        SearchHistoryContract.CONTENT_URI,
        contentValues,
    )
}
