package com.sysabex.bip.ui.hyperlink

/** The screen a group join link was opened from: it joins the group, or shows why it can't. */
interface JoinGroupListener {
    /** Joins [groupName] as [groupJid]; [direct] when the server answered with the group at once. */
    fun joinGroup(groupName: String, groupJid: String, direct: Boolean)

    fun showError(messageResId: Int)
}
