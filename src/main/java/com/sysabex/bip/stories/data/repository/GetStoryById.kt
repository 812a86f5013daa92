/*
 * Looks up one story by its _id by passing the id as a string to getStoryByQuery.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.getStoryById(id: Long): StoryEntity? {
    return getStoryByQuery("_id = ?", id.toString())
}
