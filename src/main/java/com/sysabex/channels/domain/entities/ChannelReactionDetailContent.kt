package com.sysabex.channels.domain.entities

/**
 * A row of a channel message's reaction breakdown: the emoji ([id]), who reacted with it ([people], e.g.
 * "2 persons and you") and whether the user is among them ([isSelected]). The list rows read the emoji, the text
 * and the user's own flag (which offers tap-to-remove) under their own names.
 */
data class ChannelReactionDetailContent(val id: String, val people: String, val isSelected: Boolean) {
    @JvmField
    val emoji: String = id

    @JvmField
    val content: String = people

    /** The user's own reaction: the row offers to remove it. */
    @JvmField
    val getReactionsInteractor: Boolean = isSelected

    /** Only the user's own reaction reacts to a tap (it is taken back). */
    val canUseItemClick: Boolean get() = isSelected

    /** The same flags under the older sheet's names. */
    val isYou: Boolean get() = isSelected
    val isClickable: Boolean get() = isSelected
}
