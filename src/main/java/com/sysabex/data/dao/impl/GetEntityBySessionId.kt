/*
 * Looks up one live location update by session id through the content resolver and maps it to an
 * entity, or returns null when nothing matches.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sql.contracts.LiveLocationUpdateContract
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity

private suspend fun getEntityBySessionIdQuery(dao: LiveLocationUpdateDaoImpl,updateSessionId: String) = dao.contentResolver.query(
    LiveLocationUpdateContract.CONTENT_URI,
    null,
    "session_id = ?",
    arrayOf(updateSessionId),
    null
).use { cursor ->
    if (cursor != null && cursor.moveToFirst()) {
        // The accuracyMeters field is filled from the column named accuracy.
        LiveLocationUpdateEntity(
            sessionId = cursor.getString(
                cursor.getColumnIndex(
                    "session_id"
                )
            ),
            latitude = cursor.getDouble(
                cursor.getColumnIndex(
                    "latitude"
                )
            ),
            longitude = cursor.getDouble(
                cursor.getColumnIndex(
                    "longitude"
                )
            ),
            accuracyMeters = cursor.getFloat(
                cursor.getColumnIndex(
                    "accuracy"
                )
            ),
            time = cursor.getLong(cursor.getColumnIndex("time"))
        )
    } else null
}
