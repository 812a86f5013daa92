/*
 * Observes stories owned by one jid by passing an owner_id selection bound to that jid, along with
 * the producer, to observeWithSelection.
 */
package com.sysabex.bip.stories.data.repository

import kotlinx.coroutines.channels.ProducerScope
import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.observeStoriesByJid(
    producer: ProducerScope<List<StoryEntity>>,
    jid: String
) {
    observeWithSelection(producer = producer, selection = " owner_id = ?", selectionArgs = arrayOf(jid))
}
