/*
 * Extends StoryReactionProcessor to record who reacted to a story and with what, switching to the
 * processor's dispatcher before building and storing the reaction.
 */
package com.sysabex.bip.stories.xmpp.processors

import com.sysabex.bip.stories.data.entities.StoryReaction
import com.sysabex.entities.sql.RepliedMessageEntity
import kotlinx.coroutines.withContext

/**
 * Jabber'a ait tepki eklenir.
 */
suspend fun StoryReactionProcessor.handleStoryReaction(
    repliedMessageEntity: RepliedMessageEntity,
    jabberID: String,
    reaction: String,
    date: Long
): Unit = withContext(dispatcherHolder.context) {
    // The story id comes from the replied message's pid, and the date is stored unchanged.
    val reactions = StoryReaction(
        storyId = repliedMessageEntity.pid,
        jabberID = jabberID,
        reaction = reaction,
        reactionDate = date,
    )

    storyRepository.reactionsInteractor.insertReaction(reactions)
}
