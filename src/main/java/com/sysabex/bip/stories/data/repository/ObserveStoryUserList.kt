/*
 * Emits one list per collection of the users whose rows match is_tims_user = 1, raw_id > -1 and
 * is_blocked != 1, mapped from the data source cursor. Exceptions from the query or the mapping
 * are logged and emitted as an empty list, and a null cursor also gives an empty list.
 */
package com.sysabex.bip.stories.data.repository

import common.Logger
import common.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun StoryUserRepositoryImpl.observeStoryUserList(): Flow<List<StoryUser>> {
    return flow {
        Logger.debug("StoryUserRepositoryImpl", "observeStoryUserList")
        val projection = arrayOf(
            "_id",
            "jid",
            "avatar_url",
            "alias",
            "contact_id"
        )
        runCatching {
            val selectionArgs = arrayOf(
                "1",
                "-1",
                "1"
            )
            dataSource.getCursor(
                projection,
                "is_tims_user = ? AND raw_id > ? AND is_blocked != ?",
                selectionArgs,
                null
            )?.map()
                ?: run {
                    Logger.debug("StoryUserRepositoryImpl", "Returned cursor was null, use empty list")
                    emptyList()
                }
        }.onSuccess { list ->
            Logger.debug("StoryUserRepositoryImpl", "observeStoryUserList, success, found ${list.size} items")
            // Because emit runs outside runCatching, an exception thrown by the collector is not
            // turned into an empty list.
            emit(list)
        }.onFailure { t: Throwable ->
            Logger.error("StoryUserRepositoryImpl", "observeStoryUserList", t)
            emit(emptyList())
        }
    }
}
