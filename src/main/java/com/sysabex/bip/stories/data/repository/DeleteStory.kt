/*
 * Deletes the story row whose _id equals the given id, bound as a string argument, and returns the
 * provider's deleted count.
 */
package com.sysabex.bip.stories.data.repository

import o.StoryContract

internal suspend fun StoryContentProviderRepository.deleteStory(id: Long): Int {
    return contentResolver.delete(
        StoryContract.CONTENT_URI,
        "_id = ?",
        arrayOf(id.toString())
    )
}
