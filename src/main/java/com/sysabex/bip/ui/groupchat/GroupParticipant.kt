package com.sysabex.bip.ui.groupchat

/** One member of a group as the info screens list it. */
class GroupParticipant(
    @JvmField val jid: String,
    @JvmField val displayName: String?,
    @JvmField val status: String?,
    @JvmField val timestamp: Long,
    @JvmField val isContact: Boolean,
    @JvmField val isBlocked: Boolean,
    @JvmField val isAdmin: Boolean,
    @JvmField val isMember: Boolean,
    @JvmField val isOwner: Boolean,
    @JvmField val photo: String?,
    @JvmField val role: String?,
) {
    /** Whether this member is the own account. */
    val isSelf: Boolean get() = com.sysabex.data.util.JidUtils.isOwnJid(jid)
}
