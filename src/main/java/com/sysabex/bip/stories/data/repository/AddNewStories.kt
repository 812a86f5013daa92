/*
 * Turns each story entity into one ContentValues row and inserts all of them through the content
 * resolver in a single bulk insert, returning the row count the provider reports.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import o.StoryContract
import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.addNewStories(stories: List<StoryEntity>): Int {
    // Each row carries the story's own id under "_id", and media type and state are stored as
    // their text values rather than as enum objects; an empty list yields an empty array.
    val values = stories.map { story ->
        return@map ContentValues().apply {
            put("_id", story.id)
            put("status_media_type", story.mediaType.text)
            put("owner_id", story.ownerId)
            put("local_uri", story.localUri)
            put("remote_uri", story.remoteUri)
            put("timestamp", story.timestamp)
            put("status_state", story.state.text)
            put("pid", story.pid)
            put("sent_time", story.sentTime)
            put("caption", story.caption)
            put("video_edit_info", story.videoEditInfo)
            put("thumbnail", story.thumbnail)
            put("removal_time", story.removalTime)
        }
    }

    return contentResolver.bulkInsert(StoryContract.CONTENT_URI, values.toTypedArray())
}
