package com.sysabex.bip.groupinvite.data

/** A user invited to a group who has not joined yet. */
data class GroupInviteUser(
    val jid: String,
    val name: String?,
    val surname: String?,
    val contactId: Long,
    val photoUrl: String?,
) {
    fun displayText(): String = listOfNotNull(name, surname).joinToString(" ").ifEmpty { jid.substringBefore('@') }
}
