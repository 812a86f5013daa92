package com.sysabex.data.dao.impl

import android.content.ContentResolver

/** The members of groups, through GroupParticipantsContract's provider table; the queries are the extensions beside it. */
class GroupParticipantDaoImpl(val contentResolver: ContentResolver) {

    /** The user jids stored for this group. */
    suspend fun getGroupParticipantJids(groupJid: String): List<String> =
        queryInternal("group_jid = ?", arrayOf(groupJid), null).map { it.getUserJid() }
}
