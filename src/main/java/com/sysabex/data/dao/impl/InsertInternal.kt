/*
 * Inserts one row of content values into the group participants provider on the IO dispatcher,
 * returning the URI the provider reports for the new row, or null.
 */
package com.sysabex.data.dao.impl

import android.content.ContentValues
import android.net.Uri
import com.sysabex.data.sql.contracts.GroupParticipantsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.insertInternal(contentValues: ContentValues): Uri? =
    withContext(Dispatchers.IO) {
        contentResolver.insert(
            GroupParticipantsContract.CONTENT_URI, contentValues
        )
    }
