package com.sysabex.bip.ui.groupchat

/** Receives a group's members as GroupChatHelper loads them. */
interface GroupChatMembersListener {
    fun showParticipants(helper: GroupChatHelper, participants: List<*>, isLastPage: Boolean)
    fun updateAdmins(helper: GroupChatHelper, admins: List<*>, isAdminGroup: Boolean)
    fun refreshMembers()
}
