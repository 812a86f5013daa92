/*
 * Runs a delete against the group participants provider URI on the IO dispatcher, passing the
 * selection and its arguments through unchanged, and returns the provider's deleted row count.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sql.contracts.GroupParticipantsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupParticipantDaoImpl.deleteInternal(
    selection: String?,
    selectionArgs: Array<String>?,
): Int = withContext(Dispatchers.IO) {
    contentResolver.delete(
        GroupParticipantsContract.CONTENT_URI, selection, selectionArgs
    )
}
