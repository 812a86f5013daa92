/*
 * Deletes the given users from one group's participants in batches of at most 200 distinct jids,
 * and returns the deleted row count summed over every batch.
 */
package com.sysabex.data.dao.impl

import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Maximum number of user jids bound in a single IN clause
private val placeholdersLimitPerIn = 200

internal suspend fun GroupParticipantDaoImpl.deleteGroupParticipants(
    userJids: List<String>,
    groupJid: String
): Int = withContext(Dispatchers.IO) {
    var deletedCount = 0
    // For example, 450 distinct jids run three deletes of 200, 200 and 50 jids. An empty list runs
    // no delete and returns 0.
    userJids.distinct().chunked(placeholdersLimitPerIn).forEach { userJids ->
        val placeholders = SqlPlaceholders.placeholders(userJids)
        val selection = "group_jid = ? AND user_jid in $placeholders"
        val selectionArgs = arrayOf(groupJid, *userJids.toTypedArray())
        deletedCount += deleteInternal(selection, selectionArgs)
    }
    deletedCount
}
