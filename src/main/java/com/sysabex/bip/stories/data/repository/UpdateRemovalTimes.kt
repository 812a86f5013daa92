/*
 * Writes new removal times for several stories in one provider batch and sums the counts reported
 * for each operation.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import o.StoryContract
import o.StoryRemovalTimeUpdate
import o.toUpdateOperations

internal suspend fun StoryContentProviderRepository.updateRemovalTimes(items: List<StoryRemovalTimeUpdate>): Int {
    val values = items.map { item ->
        return@map ContentValues().apply {
            put("_id", item.id)
            put("removal_time", item.removalTime)
        }
    }

    // The rows become the ContentProviderOperation list that applyBatch needs, which is then
    // copied into an ArrayList.
    val procedures =
        values.toUpdateOperations()


    // A result with no count adds 0, so counts of 1, 1 and null sum to 2.
    return contentResolver.applyBatch(
        StoryContract.AUTHORITY,
        ArrayList(procedures)
    ).sumOf { it.count ?: 0 }
}
