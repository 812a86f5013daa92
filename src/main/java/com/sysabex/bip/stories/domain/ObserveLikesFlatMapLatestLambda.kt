/*
 * Turns a story list into a live stream of story-to-likes maps. It observes likes for the stories'
 * pids and, on each update, pairs every story with its likes or an empty list.
 */
package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.repository.impl.StoryReactionsRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class ObserveLikesFlatMapLatestLambda(private val outer: ObserveLikesInteractor) {
    suspend operator fun invoke(scope: FlowCollector<Any?>, stories: List<StoryEntity>) {
        // Stories without a pid are left out of the query.
        val pids = stories.mapNotNull { it.pid }
        val repo = outer.getReactionsInteractor as StoryReactionsRepositoryImpl
        val likesFlow = repo.observeLikesByPids(pids)
        scope.emitAll(likesFlow.map { likesMap -> stories.associateWith { s -> likesMap[s.pid] ?: emptyList() } })
    }
}
