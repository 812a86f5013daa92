/*
 * Fetches full rows for all stories whose _id appears in the given list.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.util.StoryUtils
import o.StoryContract
import com.sysabex.bip.stories.data.entities.StoryEntity
import o.toStoryEntities

internal suspend fun StoryContentProviderRepository.getStoryListByIds(ids: List<Long>): List<StoryEntity> {
    // The IN list comes from StoryUtils.placeholders, and the arguments below supply one string
    // per id in list order to fill it.
    val selection = " _id in ${StoryUtils.placeholders(ids)}"

    val selectionArgs = ids.map { it.toString() }.toTypedArray()

    return contentResolver.query(
        StoryContract.CONTENT_URI,
        null,
        selection,
        selectionArgs,
        null
    ).toStoryEntities()
}
