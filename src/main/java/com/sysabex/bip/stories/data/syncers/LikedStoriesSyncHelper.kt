package com.sysabex.bip.stories.data.syncers

import com.sysabex.biputil.ResourcesResolver
import kotlinx.coroutines.coroutineScope

/**
 * Keeps the story reactions' reply messages in step: once a reaction's reply message (its packet id) is sent, the
 * reaction rows of that message get its sent time.
 */
class LikedStoriesSyncHelper(
    val resourcesResolver: ResourcesResolver,
    val getReactionsInteractor: Any,
) {
    suspend fun syncWithSentTime(messagePid: String, sentTime: Long) = coroutineScope {
        LikedStoriesSyncWithSentTimeLambda(this@LikedStoriesSyncHelper, messagePid, sentTime)(this)
    }
}
