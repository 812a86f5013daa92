package com.sysabex.bip.ui.adapters

/** Receives a group's pending invites. */
interface InvitedUsersListener {
    fun updateInviteList(participants: MutableList<*>)
}
