package com.sysabex.bip.ui.reactiondetail.model

/** A tab of a message's reaction details: one emoji (or the "all" tab's label), how many gave it, and whether it is shown. */
data class ReactionDetailItem(
    @JvmField val emoji: String,
    @JvmField val count: Int,
    @JvmField val isAll: Boolean,
    @JvmField val isSelected: Boolean
)
