/*
 * Counts matching group participant rows through a COUNT(*) projection, reading column 0 of the
 * first row on the IO dispatcher.
 */
package com.sysabex.data.dao.impl

import com.sysabex.biputil.CursorUtils
import com.sysabex.data.sql.contracts.GroupParticipantsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.queryCountInternal(
    selection: String?,
    selectionArgs: Array<String>?,
): Int = withContext(Dispatchers.IO) {
    val cursor =
        contentResolver.query(
            GroupParticipantsContract.CONTENT_URI,
            arrayOf("COUNT(*)"),
            selection,
            selectionArgs,
            null,
        )

    // Stays 0 when the provider returns a null cursor or no row; use closes the cursor either way.
    var count = 0
    cursor?.use {
        if (it.moveToFirst()) {
            count = CursorUtils.getInt(it, 0)
        }
    }

    count
}
