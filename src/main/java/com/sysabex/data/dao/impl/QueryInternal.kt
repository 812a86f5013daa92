/*
 * Queries the group participants provider for all columns on the IO dispatcher and turns the
 * resulting cursor into a list of GroupParticipantEntity through c.a.
 */
package com.sysabex.data.dao.impl

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.data.sql.contracts.GroupParticipantsContract
import com.sysabex.entities.sql.GroupParticipantEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.queryInternal(
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
): List<GroupParticipantEntity> = withContext(Dispatchers.IO) {
    val resolver = contentResolver.query(GroupParticipantsContract.CONTENT_URI, null,
            selection, selectionArgs, sortOrder)

    // A null cursor gives an empty list, and use closes the cursor once the conversion returns.
    resolver?.use { c.a(it) } ?: emptyList()
}
