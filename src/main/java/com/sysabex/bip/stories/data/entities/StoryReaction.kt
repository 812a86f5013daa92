package com.sysabex.bip.stories.data.entities

/** A reaction on a story: the story's packet id, who reacted, with what, and when (the repository reads the same as pid/jid/timestamp). */
data class StoryReaction(
    val storyId: String,
    val jabberID: String,
    val reaction: String,
    val reactionDate: Long,
) {
    val pid: String get() = storyId
    val jid: String get() = jabberID
    val timestamp: Long get() = reactionDate
}
