package com.sysabex.bip.groupinvite.data.entities

/** A user invited to a group who has not joined yet. */
data class GroupInviteUser(
    val jid: String,
    @JvmField val name: String?,
    val surname: String?,
    val contactId: Long,
    val photoUrl: String?,
) {
    /** The user's id in the invite lists (the jid). */
    @JvmField
    val id: String = jid

    /** The address of the user's picture. */
    @JvmField
    val avatarUrl: String? = photoUrl

    fun displayText(): String = listOfNotNull(name, surname).joinToString(" ").ifEmpty { jid.substringBefore('@') }
}
