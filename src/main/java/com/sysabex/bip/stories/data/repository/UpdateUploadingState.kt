/*
 * Writes the local and remote URIs, state, pid, sent time and thumbnail from one uploading-state
 * object onto the story row matched by _id.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import o.StoryContract
import o.StoryUploadingState

internal suspend fun StoryContentProviderRepository.updateUploadingState(updateUploadingState: StoryUploadingState): Int {
    val values = ContentValues()

    values.put("_id", updateUploadingState.id)
    values.put("local_uri", updateUploadingState.localUri)
    values.put(
        "remote_uri",
        updateUploadingState.remoteUri
    )
    // The state is stored as its text form, the same way other writes store it.
    values.put("status_state", updateUploadingState.state.text)
    values.put("pid", updateUploadingState.pid)
    values.put("sent_time", updateUploadingState.sentTime)
    values.put(
        "thumbnail",
        updateUploadingState.thumbnail
    )

    // A null id throws IllegalArgumentException before the update, and otherwise the provider's
    // updated row count is returned.
    return contentResolver.update(
        StoryContract.CONTENT_URI,
        values,
        " _id = ?",
        arrayOf(requireNotNull(updateUploadingState.id).toString())
    )
}
