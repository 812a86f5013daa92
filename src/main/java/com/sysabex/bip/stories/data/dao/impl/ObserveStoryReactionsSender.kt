/*
 * Queries the reactions whose pid is in the given list on the dao's IO dispatcher and sends the
 * result once into the producer channel. It sends an empty list when the query returns no cursor.
 */
package com.sysabex.bip.stories.data.dao.impl

import com.huawei.wisesecurity.ucs.common.utils.a_2
import com.sysabex.bip.stories.data.entities.StoryReaction
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract
import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

suspend fun ProducerScope<List<StoryReaction>>.sendStoryReactions(
    dao: StoryReactionsDaoImpl, pids: List<String>
) {
    // trySend returns without suspending, and its result is not checked.
    channel.trySend(
        withContext(dao.dispatchers.io) {
            // The pids are bound as selection arguments for the placeholders in the "pid in"
            // clause.
            dao.contentResolver.query(
                StoryReactionsContract.CONTENT_URI,
                arrayOf(),
                "pid in ${SqlPlaceholders.placeholders(pids)}",
                pids.toTypedArray(),
                null
            )?.use { a_2.b(it) }
        } ?: emptyList()
    )
}
