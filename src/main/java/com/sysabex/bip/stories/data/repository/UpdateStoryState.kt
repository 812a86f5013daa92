/*
 * Updates one story, matched by _id, with the columns that toContentValues produces, and throws
 * IllegalArgumentException for a null id before any update.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract
import o.StoryEntityState
import o.toContentValues

internal suspend fun StoryContentProviderRepository.updateStoryState(entityState: StoryEntityState): Int {
    val values = entityState.toContentValues()

    return contentResolver.update(
        StoryContract.CONTENT_URI,
        values, " _id = ?", arrayOf(requireNotNull(entityState.id).toString())
    )
}
