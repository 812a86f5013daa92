/*
 * Sends queries, inserts and deletes for listened audio messages to a ContentResolver at
 * ListenedAudioMessageContract.CONTENT_URI, switching to Dispatchers.IO for each call. Paging
 * travels as limit and offset query parameters on the URI, so it takes effect only if the
 * receiving provider reads them. Cursors and entities are passed to e for mapping in both
 * directions.
 */
package com.sysabex.data.dao.impl

import android.content.ContentResolver
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.data.sql.contracts.ListenedAudioMessageContract
import com.sysabex.entities.sql.ListenedAudioMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListenedAudioMessageDaoIml(
    private val contentResolver: ContentResolver
) {

    suspend fun queryInternal(
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: Int?,
        offset: Int?
    ): List<ListenedAudioMessageEntity> = withContext(Dispatchers.IO) {
        val uriBuilder = ListenedAudioMessageContract.CONTENT_URI.buildUpon()
        // For example, limit 20 and offset 40 give CONTENT_URI?limit=20&offset=40, and a null
        // value adds no parameter.
        if (limit != null) {
            uriBuilder.appendQueryParameter("limit", limit.toString())
        }
        if (offset != null) {
            uriBuilder.appendQueryParameter("offset", offset.toString())
        }
        val cursor = contentResolver.query(
            uriBuilder.build(),
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        // A null cursor gives an empty list, and use closes the cursor once e.c returns.
        cursor?.use { e.c(it) }.orEmpty()
    }

    suspend fun insert(entity: ListenedAudioMessageEntity) {
        withContext(Dispatchers.IO) {
            val contentValues = e.b(entity)
            contentResolver.insert(ListenedAudioMessageContract.CONTENT_URI, contentValues)
        }
    }

    suspend fun insert(entities: List<ListenedAudioMessageEntity>) {
        withContext(Dispatchers.IO) {
            // The whole list goes in one bulkInsert call, and the returned row count is discarded.
            contentResolver.bulkInsert(
                ListenedAudioMessageContract.CONTENT_URI,
                entities.map { e.b(it) }.toTypedArray()
            )
        }
    }

    suspend fun deleteInternal(whereClause: String?, elements: Array<String>?): Int? {
        return withContext(Dispatchers.IO) {
            // Returns the deleted-row count reported by the provider.
            contentResolver.delete(ListenedAudioMessageContract.CONTENT_URI, whereClause, elements)
        }
    }
}
