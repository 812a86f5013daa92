/*
 * Observes one owner's stories restricted to the given states by building an owner_id plus
 * status_state IN selection for observeWithSelection.
 */
package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.util.StoryUtils
import kotlinx.coroutines.channels.ProducerScope
import com.sysabex.bip.stories.data.entities.StoryEntity

internal suspend fun StoryContentProviderRepository.observeWithStates(
    producer: ProducerScope<List<StoryEntity>>,
    stories: List<StoryState>,
    jid: String
) {
    val selection = " owner_id = ? AND status_state IN ${
        StoryUtils.placeholders(
            stories
        )
    }"
    // The jid comes first to fill owner_id's "?", then each state's text in list order, so two
    // states give three arguments.
    val args = arrayOf(jid) + stories.map { it.text }

    observeWithSelection(producer = producer, selection = selection, selectionArgs = args)
}
