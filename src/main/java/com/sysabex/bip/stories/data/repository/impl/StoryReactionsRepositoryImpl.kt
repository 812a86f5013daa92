package com.sysabex.bip.stories.data.repository.impl

import com.sysabex.bip.stories.data.dao.impl.StoryReactionsDaoImpl
import com.sysabex.bip.stories.data.entities.StoryReaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The reactions on stories (likes among them) through their DAO. */
class StoryReactionsRepositoryImpl(val dao: StoryReactionsDaoImpl) {

    suspend fun insertReaction(reaction: StoryReaction): Result<android.net.Uri?> =
        withContext(dao.dispatchers.io) { dao.addReaction(reaction) }

    /** The reactions on [pids] by story packet id, again on each change. */
    fun observeLikesByPids(pids: List<String>): Flow<Map<String, List<StoryReaction>>> =
        dao.observeReactions(pids).map { reactions -> reactions.groupBy { it.storyId } }
}
