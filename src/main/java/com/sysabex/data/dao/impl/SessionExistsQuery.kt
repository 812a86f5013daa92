/*
 * Reports whether a session row with the given id exists by querying the database directly and
 * counting the matches.
 */
package com.sysabex.data.dao.impl

private suspend fun sessionExistsQuery(dao:LiveLocationSessionDaoImpl,sessionId: String): Boolean =
    dao.dbHelper.readableDatabase.query(
        """
            SELECT id
            FROM live_location_session
            WHERE id = ?
            """.trimIndent(),
        arrayOf(sessionId)
    ).use { ext ->
        ext.count > 0
    }
