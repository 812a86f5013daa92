/*
 * Queries stories with an optional row limit, selection, arguments and sort order, and converts
 * the resulting cursor into entities.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract
import com.sysabex.bip.stories.data.entities.StoryEntity
import o.toStoryEntities

internal suspend fun StoryContentProviderRepository.getDataFromDb(
    limit: Int?,
    selection: String?,
    sortOrder: String?,
    selectionArgs: Array<String>?
): List<StoryEntity> {

    val uri = StoryContract.CONTENT_URI.buildUpon().apply {
        // A non-null limit is sent as a "limit" query parameter on the content URI, so limit 5
        // appends limit=5, while a null limit leaves the URI unchanged.
        limit?.let {
            appendQueryParameter(
                "limit",
                it.toString()
            )
        }
    }.build()

    // A null projection requests all columns.
    return contentResolver.query(
        uri,
        null,
        selection,
        selectionArgs,
        sortOrder
    ).toStoryEntities()
}
