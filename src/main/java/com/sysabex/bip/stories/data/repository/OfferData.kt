/*
 * Loads the current matching stories on the IO dispatcher, then pushes that list to the producer
 * once.
 */
package com.sysabex.bip.stories.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.offerData(
    producer: ProducerScope<List<StoryEntity>>,
    limit: Int?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
) {
    val storyList = withContext(dispatchers.io) {
        getDataFromDb(limit, selection, sortOrder, selectionArgs)
    }

    // trySend does not suspend, and if the channel is closed or full the list is dropped because
    // the failure result is ignored.
    producer.trySend(storyList)
}
