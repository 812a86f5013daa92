/*
 * Collects owner ids for the stories that match a query, newest first by sent time with timestamp
 * as the fallback. With except set, it instead returns the owners of all stories minus the matched
 * ones.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract
import o.toOwnerIds

internal suspend fun StoryContentProviderRepository.getDistinctOwnerIdsByStories(storyQuery: Pair<String, List<String>>, except: Boolean): List<String> {
    val (selection, selectionArgs) = storyQuery
        // A null cursor gives an empty list instead of failing.
        val returnList = contentResolver.query(
            StoryContract.CONTENT_URI,
            arrayOf("owner_id", "sent_time"),
            selection,
            selectionArgs.toTypedArray(),
            "COALESCE (sent_time, timestamp) DESC"
        )?.toOwnerIds() ?: emptyList()

        // With except, owner ids from all stories are returned, leaving out the matched ones.
        return if (except) {
            val remaining = contentResolver.query(
                StoryContract.CONTENT_URI,
                arrayOf("owner_id", "sent_time"),
                null,
                null,
                "COALESCE (sent_time, timestamp) DESC"
            )?.toOwnerIds() ?: emptyList()

            // Subtracting a set keeps the order of remaining and drops every element found in the
            // matched set, so [a, b, c] minus {b} gives [a, c].
            remaining - returnList.toSet()
        } else returnList
}
