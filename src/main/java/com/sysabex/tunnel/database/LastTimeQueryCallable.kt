package com.sysabex.tunnel.database

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Runs one of the login-session queries for an observer. Selector 0: the first column of the first
 * row as a time (the active session's last_time), or null when there is no row.
 */
class LastTimeQueryCallable(
    private val dao: LoginSessionDaoImpl,
    private val query: RoomSQLiteQuery,
    private val selector: Int,
) : Callable<Long?> {
    override fun call(): Long? = when (selector) {
        0 -> dao.database.query(query).use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null }
        else -> null
    }
}
