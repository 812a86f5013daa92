/*
 * Loads the current likes for the given pids on the repository's IO dispatcher and offers the list
 * to this producer's channel.
 */
package com.sysabex.bip.stories.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import common.StoryLikeEntity

internal suspend fun ProducerScope<List<StoryLikeEntity>>.emitStoryLikes(
    repository: StoryLikesRepositoryImpl,
    pids: List<String>,
) {
    trySend(
        withContext(repository.dispatchers.io) {
            repository.fetchStoryLikes(pids)
        },
    )
}
