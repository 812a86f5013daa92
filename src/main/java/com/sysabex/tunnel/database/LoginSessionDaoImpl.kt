package com.sysabex.tunnel.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** The login_sessions table: the user's web sessions by login id, and the one this phone is paired with (active = 1). */
class LoginSessionDaoImpl(@JvmField val database: TunnelDatabase) {

    /** Sessions the server no longer lists are dropped; new ones are added, not yet paired. */
    fun saveActiveSessions(loginIds: Set<String>) = database.runInTransaction {
        val db = database.openHelper.writableDatabase
        val known = db.query("SELECT login_id FROM login_sessions").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
        for (loginId in known - loginIds) {
            db.delete("login_sessions", "login_id = ?", arrayOf(loginId))
        }
        for (loginId in loginIds - known.toSet()) {
            val values = ContentValues()
            values.put("login_id", loginId)
            values.put("last_time", System.currentTimeMillis())
            db.insert("login_sessions", SQLiteDatabase.CONFLICT_IGNORE, values)
        }
    }

    fun getActiveSession(): TunnelSessionEntity? = database.query(
        "SELECT login_id, master_key, token, expired FROM login_sessions WHERE active = ? LIMIT 1", arrayOf<Any>(1)
    ).use { cursor ->
        if (!cursor.moveToFirst()) null
        else TunnelSessionEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) == 1)
    }

    fun expireActiveSession() {
        val values = ContentValues()
        values.put("expired", 1)
        database.openHelper.writableDatabase.update("login_sessions", SQLiteDatabase.CONFLICT_NONE, values, "active = ?", arrayOf<Any>(1))
    }
}
