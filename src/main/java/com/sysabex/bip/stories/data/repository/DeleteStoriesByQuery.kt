/*
 * Deletes every story row that matches a caller-built selection, with the pair's list filling each
 * "?" in order, and returns the deleted count.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract

internal suspend fun StoryContentProviderRepository.deleteStoriesByQuery(deleteQuery: Pair<String, List<String>>): Int {
    val (selection, selectionArgs) = deleteQuery

    return contentResolver.delete(
        StoryContract.CONTENT_URI,
        selection,
        selectionArgs.toTypedArray(),
    )
}
