package com.sysabex.repositories

import com.sysabex.data.dao.impl.GroupParticipantDaoImpl

/** A group's stored members. */
class GroupRepository(private val participantDao: GroupParticipantDaoImpl) {
    /** The jids of the group's stored members (empty when none are stored). */
    suspend fun getGroupMemberJids(groupJid: String): List<String> = participantDao.getGroupParticipantJids(groupJid)
}
