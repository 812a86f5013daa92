package com.sysabex.entities.sql.groupinvite

/** A group invitation message: the message, the group and the invitation's text. */
data class GroupInviteEntity(val pid: String, val groupJid: String?, val text: String?)
