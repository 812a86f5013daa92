/*
 * Inserts one story reaction through the reactions content provider on the IO dispatcher and
 * returns the outcome as a Result, so callers get the new row's Uri or the failure instead of an
 * exception. Failures are logged at info level when an SQLException is caused by a constraint
 * violation, and at error level otherwise.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import android.database.SQLException
import android.net.Uri
import com.sysabex.bip.sqlite.BipSQLiteConstraintException
import common.Logger
import common.StoryReaction
import common.StoryReactionsUris
import kotlinx.coroutines.withContext

suspend fun StoryReactionsRepositoryImpl.addStoryReaction(storyReaction: StoryReaction): Result<Uri?> {
    return withContext(dispatchers.io) {
        runCatching {
            val cv = ContentValues().apply {
                put("pid", storyReaction.pid)
                put("jid", storyReaction.jid)
                put("reaction", storyReaction.reaction)
                put("timestamp", storyReaction.timestamp)
            }
            // ContentResolver.insert may return null, and that still counts as a success holding a
            // null Uri.
            contentResolver.insert(StoryReactionsUris.uri, cv)
        }.onFailure { throwable ->
            // A constraint violation means the story the reaction belongs to is not stored
            if (throwable is SQLException && throwable.cause is BipSQLiteConstraintException) {
                Logger.info("StoryReactionsRepositoryImpl", "addStoryReaction, Story doesn't exists, skip story reaction")
            } else {
                Logger.error("StoryReactionsRepositoryImpl", "addStoryReaction failed with exception", throwable)
            }
        }
    }
}
