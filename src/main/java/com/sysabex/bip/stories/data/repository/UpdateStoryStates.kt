/*
 * Converts each state item into content values and applies all of them as one provider batch of
 * update operations. It returns the summed counts, treating null counts as zero.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract
import o.StoryEntityState
import o.toContentValues
import o.toUpdateOperations

internal suspend fun StoryContentProviderRepository.updateStoryStates(items: List<StoryEntityState>): Int {
    val values = items.map { item ->
        return@map item
            .toContentValues()
    }

    val procedures = values.toUpdateOperations()

    return contentResolver.applyBatch(
        StoryContract.AUTHORITY,
        ArrayList(procedures)
    ).sumOf { it.count ?: 0 }

}
