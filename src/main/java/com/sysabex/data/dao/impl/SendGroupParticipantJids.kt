/*
 * Reads a group's current participant jids from the dao and offers them to the producer channel
 * with trySend, which does not suspend.
 */
package com.sysabex.data.dao.impl

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<List<String>>.sendGroupParticipantJids(
    dao: GroupParticipantDaoImpl,
    groupJid: String
) {
    val groupParticipantJids = dao.getGroupParticipantJids(groupJid)
    trySend(groupParticipantJids)
}
