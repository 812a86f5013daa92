/*
 * Finds which of the given user jids are participants of one group. It queries in batches of at
 * most 200 distinct jids, merges every batch's rows and returns their user jids.
 */
package com.sysabex.data.dao.impl

import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Maximum number of user jids bound in a single IN clause
private val placeholdersLimitPerIn = 200

internal suspend fun GroupParticipantDaoImpl.getInvolvedJidsInGroup(
    userJids: List<String>,
    groupJid: String
): List<String> = withContext(Dispatchers.IO) {
    val participantEntities = userJids.distinct().chunked(placeholdersLimitPerIn).map { userJids ->
        val selection = "\n                            group_jid = ? AND" +
                "\n                            user_jid in ${SqlPlaceholders.placeholders(userJids)}" +
                "\n                            "
        // groupJid binds the first placeholder and the chunk's jids fill the IN list in order. An
        // empty input list runs no query and yields an empty list.
        queryInternal(
                selection = selection,
                selectionArgs = arrayOf(groupJid, *userJids.toTypedArray()),
                sortOrder = null
        )
    }.flatten()

    val involvedUserJids = participantEntities.map { it.getUserJid() }
    involvedUserJids
}
