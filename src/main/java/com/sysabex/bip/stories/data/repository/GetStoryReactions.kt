/*
 * Loads the stored reactions for the given story pids by querying the reactions content provider
 * on the IO dispatcher, with each pid passed as a selection argument.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.util.toSqlList
import common.Logger
import common.StoryReaction
import common.StoryReactionsUris
import common.toStoryReactions
import kotlinx.coroutines.withContext

suspend fun StoryReactionsRepositoryImpl.getStoryReactions(pids: List<String>): List<StoryReaction> {
    return withContext(dispatchers.io) {
        Logger.debug("StoryReactionsRepositoryImpl", "getStoryReactions, size: ${pids.size}")
        contentResolver
            .query(
                StoryReactionsUris.uri,
                emptyArray(),
                "pid in ${pids.toSqlList()}",
                pids.toTypedArray(),
                null,
            )?.use {
                // The cursor is closed by use once converted, and a null cursor gives an empty
                // list.
                it.toStoryReactions()
            } ?: emptyList()
    }
}
