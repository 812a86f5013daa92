/*
 * Observes stories that match a caller-built selection, with optional sort order and limit, by
 * handing everything to observeInternal.
 */
package com.sysabex.bip.stories.data.repository

import kotlinx.coroutines.channels.ProducerScope
import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.observeStoriesByQuery(
    producer: ProducerScope<List<StoryEntity>>,
    storyQuery: Pair<String, List<String>>,
    sortOrder: String?,
    limit: Int?
) {
    val (selection, selectionArgs) = storyQuery

    // An empty argument list is passed as null rather than as an empty array, so a selection
    // without "?" gets no arguments.
    observeInternal(
        producer,
        selection,
        selectionArgs = selectionArgs.ifEmpty { null }?.toTypedArray(),
        sortOrder,
        limit,
    )
}
