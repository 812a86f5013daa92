package com.sysabex.bip.ui.adapters

import com.sysabex.bip.groupinvite.data.GroupInviteUser

/** A tap on an invited user's row. */
interface InviteListener {
    fun inviteUser(invite: GroupInviteUser)
}
