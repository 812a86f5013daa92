package com.sysabex.bip.userselection.data

/** One row of the user-selection list: the user and whether the user is checked. */
data class UserItem(
    @JvmField val jid: String,
    @JvmField val alias: String?,
    @JvmField val avatar: String?,
    @JvmField val statusText: String?,
    @JvmField val isChecked: Boolean
)
