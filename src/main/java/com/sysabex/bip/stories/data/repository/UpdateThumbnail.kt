/*
 * Sets the thumbnail column of one story matched by _id and returns the updated row count.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import o.StoryContract
import o.StoryThumbnailUpdate

internal suspend fun StoryContentProviderRepository.updateThumbnail(updateThumbnailUri: StoryThumbnailUpdate): Int {
    val values = ContentValues()

    values.put("_id", updateThumbnailUri.id)
    values.put("thumbnail", updateThumbnailUri.thumbnail)

    // A null id makes requireNotNull throw IllegalArgumentException, so no update is attempted.
    return contentResolver.update(
        StoryContract.CONTENT_URI,
        values,
        " _id = ?", arrayOf(requireNotNull(updateThumbnailUri.id).toString())
    )
}
