package com.sysabex.data.dao.impl

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentValues
import com.sysabex.data.sql.contracts.LiveLocationUpdateContract
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity

/** The last positions of live location sessions, through LiveLocationUpdateContract's provider table. */
class LiveLocationUpdateDaoImpl(val contentResolver: ContentResolver) {

    /** An insert of this update's row, for an applyBatch. */
    fun createInsertOperation(entity: LiveLocationUpdateEntity): ContentProviderOperation =
        ContentProviderOperation.newInsert(LiveLocationUpdateContract.CONTENT_URI)
            .withValues(ContentValues().apply {
                put("session_id", entity.sessionId)
                put("latitude", entity.latitude)
                put("longitude", entity.longitude)
                put("accuracy", entity.accuracyMeters)
                put("time", entity.time)
            })
            .build()
}
