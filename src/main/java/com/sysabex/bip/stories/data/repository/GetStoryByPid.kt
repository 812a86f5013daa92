/*
 * Looks up one story whose pid column equals the given value by delegating to getStoryByQuery.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.getStoryByPid(pid: String): StoryEntity? {
    return getStoryByQuery("pid = ?", pid)
}
