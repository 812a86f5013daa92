/*
 * Updates group participant rows matching the selection with the given content values on the IO
 * dispatcher and returns the provider's updated row count.
 */
package com.sysabex.data.dao.impl

import android.content.ContentValues
import com.sysabex.data.sql.contracts.GroupParticipantsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.updateInternal(
    contentValues: ContentValues,
    selection: String?,
    selectionArgs: Array<String>?,
): Int = withContext(Dispatchers.IO) {
    contentResolver.update(
        GroupParticipantsContract.CONTENT_URI,
        contentValues,
        selection,
        selectionArgs
    )
}
