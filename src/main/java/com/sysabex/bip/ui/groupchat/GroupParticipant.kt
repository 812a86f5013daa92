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
    /** The name shown for the member: its alias, else its nickname, else its number. */
    fun alias(): String = displayName ?: status ?: jid

    fun getAlias(): String = alias()

    /** An app user (the call sheets build members with it fifth, where the info screens put isContact). */
    val bipUser: Boolean get() = isContact

    val avatarUrl: String? get() = photo

    /** The same as fields, as the new-group participants list reads them: the shown name, the photo, not an app user. */
    @JvmField val name: String = displayName ?: status ?: jid
    @JvmField val imageUrl: String? = photo
    @JvmField val notTimsUser: Boolean = !isContact

    /** The photo's version (none known: 0) and the picture shown without one (0: the avatar loader's own). */
    @JvmField val avatarVersion: Long = 0L
    @JvmField val avatarDefault: Int = 0

    /** Whether this member is the own account. */
    val isSelf: Boolean get() = com.sysabex.data.util.JidUtils.isOwnJid(jid)
}
