/*
 * Inserts one story like row holding pid, jid and timestamp through the content resolver, and
 * returns the result or exception as a Result.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentValues
import android.database.SQLException
import android.net.Uri
import com.sysabex.bip.sqlite.BipSQLiteConstraintException
import common.Logger
import common.StoryLikeEntity
import common.StoryLikesContract

internal fun StoryLikesRepositoryImpl.insertStoryLike(entity: StoryLikeEntity): Result<Uri?> =
    runCatching {
        contentResolver.insert(
            StoryLikesContract.uri,
            ContentValues().apply {
                put("pid", entity.pid)
                put("jid", entity.jid)
                put("timestamp", entity.timestamp)
            },
        )
    }.onFailure { exception ->
        if (exception is SQLException && exception.cause is BipSQLiteConstraintException) {
            // An SQLException caused by BipSQLiteConstraintException is logged at info level as a
            // like for a missing story; every other failure is logged as an error.
            Logger.info("StoryLikeRepositoryImpl", "addStoryLike, Story doesn't exists, skip story like")
        } else {
            Logger.error("StoryLikeRepositoryImpl", "addStoryLike failed with exception", exception)
        }
    }
