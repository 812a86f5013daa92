/*
 * Inserts one session on the IO dispatcher by turning it into a content provider operation. It
 * applies that operation as a single-item batch and returns the provider's results.
 */
package com.sysabex.data.dao.impl

import android.content.ContentProviderResult
import com.sysabex.data.sql.contracts.ContentContract
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.insertEntity(
    entity: LiveLocationSessionEntity
): Array<ContentProviderResult> = withContext(Dispatchers.IO) {
    val operations = arrayListOf(entity.toOperation())
    // Exceptions that applyBatch throws propagate to the caller.
    contentResolver.applyBatch(ContentContract.AUTHORITY, operations)
}
