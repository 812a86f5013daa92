/*
 * Inserts one story reaction through the content resolver inside runCatching, so an insert failure
 * is returned as a failed Result instead of being thrown. In onFailure, an SQL error caused by a
 * constraint failure is only logged as a warning, and any other failure goes to health analytics.
 */
package com.sysabex.bip.stories.data.dao.impl

import android.database.SQLException
import com.huawei.wisesecurity.ucs.common.utils.a_2
import com.sysabex.bip.analytics.health.event.StoriesHealth
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.sqlite.BipSQLiteConstraintException
import com.sysabex.bip.stories.data.entities.StoryReaction
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract

fun StoryReactionsDaoImpl.addStoryReactionLambda(storyReaction: StoryReaction) = runCatching {
    contentResolver.insert(StoryReactionsContract.CONTENT_URI, a_2.a(storyReaction))
}.onFailure {
    when {
        // A constraint failure means the reacted story is not stored
        it is SQLException && it.cause is BipSQLiteConstraintException -> AppLogger.warning(
            "StoryReactionsRepositoryImpl", "addStoryReaction, Story doesn't exists, skip story reaction"
        )

        else -> healthAnalyticsProvider.get().track(StoriesHealth.OnAddStoryReactionError(it))
    }
}
