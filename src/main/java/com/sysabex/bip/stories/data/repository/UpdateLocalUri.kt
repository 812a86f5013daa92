/*
 * Sets the local_uri of one story matched by _id and returns the provider's updated row count.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import o.StoryContract
import o.StoryLocalUriUpdate

internal suspend fun StoryContentProviderRepository.updateLocalUri(updateLocalUri: StoryLocalUriUpdate): Int {
    val values = ContentValues()

    values.put("_id", updateLocalUri.id)
    values.put("local_uri", updateLocalUri.localUri)

    // requireNotNull throws IllegalArgumentException for a null id before the update runs,
    // although the id was already put into the values.
    return contentResolver.update(
        StoryContract.CONTENT_URI,
        values,
        " _id = ?", arrayOf(requireNotNull(updateLocalUri.id).toString())
    )
}
