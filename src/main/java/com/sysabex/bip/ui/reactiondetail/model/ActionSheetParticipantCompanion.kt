package com.sysabex.bip.ui.reactiondetail.model

/**
 * One person's reaction in a message's reaction details: who ([userId], a jid), which [emoji], and for a media
 * reaction its picture's address ([getReactionsInteractor]; null or empty for a plain emoji).
 */
data class ActionSheetParticipantCompanion(
    val userId: String,
    val emoji: String,
    val getReactionsInteractor: String? = null
)
