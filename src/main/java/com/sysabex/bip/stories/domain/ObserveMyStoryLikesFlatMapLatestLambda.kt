/*
 * Observes likes for the current story list by collecting the stories' non-null pids, asking the
 * reactions repository to watch them, and forwarding that flow into the collector.
 */
package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.repository.impl.StoryReactionsRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ObserveMyStoryLikesFlatMapLatestLambda(
    private val outer: ObserveMyStoryLikesInteractor
) {
    suspend operator fun invoke(
        scope: FlowCollector<Any?>,
        stories: List<StoryEntity>
    ) {
        val pids = stories.mapNotNull { it.pid }

        val repo = outer.reactionsRepository as StoryReactionsRepositoryImpl

        val likesFlow = repo.observeLikesByPids(pids)

        // The repository's likes are emitted as they arrive, without being paired with stories.
        scope.emitAll(likesFlow)
    }
}
