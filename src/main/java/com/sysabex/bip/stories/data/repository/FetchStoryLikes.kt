/*
 * Queries the story-likes content provider for rows whose pid is in the given list and maps the
 * cursor to entities.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.util.placeholders
import common.Logger
import common.StoryLikeCursorMapper
import common.StoryLikeEntity
import common.StoryLikesContract

internal fun StoryLikesRepositoryImpl.fetchStoryLikes(pids: List<String>): List<StoryLikeEntity> {
    Logger.debug("StoryLikeRepositoryImpl", "getStoryReactions, size: ${pids.size}")

    val args = pids.toTypedArray()
    // A null cursor gives an empty list, and use closes the cursor once mapping finishes.
    return contentResolver.query(
        StoryLikesContract.uri,
        emptyArray(),
        "pid in ${pids.placeholders()}",
        args,
        null,
    )?.use(StoryLikeCursorMapper::map).orEmpty()
}
