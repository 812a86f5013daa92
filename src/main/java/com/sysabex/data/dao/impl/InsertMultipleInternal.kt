/*
 * Bulk inserts an array of content values into the group participants provider on the IO
 * dispatcher and returns the provider's inserted row count.
 */
package com.sysabex.data.dao.impl

import android.content.ContentValues
import com.sysabex.data.sql.contracts.GroupParticipantsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.insertMultipleInternal(
    contentValuesArray: Array<ContentValues>): Int =
    withContext(Dispatchers.IO) {
        contentResolver.bulkInsert(GroupParticipantsContract.CONTENT_URI, contentValuesArray)
    }
