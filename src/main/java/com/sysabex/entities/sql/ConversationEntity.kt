/*
 * Holds one conversation's stored state as an immutable value, where only jid is required and the
 * rest fall back to empty, zero, false or null defaults. Its single piece of logic derives the
 * pinned status from the pin date.
 */
package com.sysabex.entities.sql

/**
 * Since it is a data class, equality, hashing and copy span every constructor field, so changing
 * one field means copying it with copy(). With the default pinnedDate of 0, isPinned() returns
 * false, and a negative date also counts as unpinned.
 */
data class ConversationEntity(
    val jid: String,
    val alias: String = "",
    val avatar: String? = null,
    val date: Long = 0L,
    val context: Int = 0,
    val lastMessage: String? = null,
    val lastMessageType: Int = 0,
    val lastMessageDirection: Int = 0,
    val lastMessagePid: String? = null,
    val lastMessageSenderAlias: String? = null,
    val lastMessageSenderJid: String? = null,
    val isSecretWithTime: Boolean = false,
    val isBlocked: Boolean = false,
    val isArchived: Boolean = false,
    val isRegistered: Boolean = false,
    val isActive: Boolean = false,
    val isVisible: Boolean = false,
    val isDemoAccount: Boolean = false,
    val isSubscriptable: Boolean = false,
    val isTimsContext: Boolean = false,
    val unreadMsgCount: Int = 0,
    val pinnedDate: Long = 0,
    val endDate: Long = 0,
    val deliveryState: Int = 0,
    val isPttEnabled: Boolean = false,
    val muttedTill: Long = 0,
    val channelAvatar: String? = null,
    val translatedMessage: String? = null,
    val isJoined: Boolean = false,
    val options: Int = 0,
    val mention: String? = null,
    val textStyle: String? = null,
    val unprocessedGroupedMediaDates: String? = null,
    val webLastMessagePid: String? = null,
    val webDate: Long = 0,
    val extraA: String? = null,
    val isBigGroup: Boolean = false,
    val photoFileId: String? = null
) {
    // A conversation counts as pinned once it has a pin date
    fun isPinned(): Boolean = pinnedDate > 0
}
