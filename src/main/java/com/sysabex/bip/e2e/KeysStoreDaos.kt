package com.sysabex.bip.e2e

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/*
 * The DAOs KeysStoreDatabase_Impl makes, each on the database. Members are written as their callers need them.
 */

class SignedPreKeyDao(private val database: RoomDatabase)

class PreKeyDao(private val database: RoomDatabase)

class SessionDao(private val database: RoomDatabase)

class IdentityDao(private val database: RoomDatabase)

class SenderKeyDao(private val database: RoomDatabase)

class SenderKeySharedDao(private val database: RoomDatabase)

/** The rows of retry_requests: one per message another user asked to have sent again. */
class RetryRequestDao(private val database: RoomDatabase) {
    private val db get() = database.openHelper.writableDatabase

    fun insert(entity: RetryRequestEntity) {
        val values = ContentValues()
        values.put("pid", entity.messagePid)
        values.put("from_jid", entity.fromJid)
        db.insert("retry_requests", SQLiteDatabase.CONFLICT_NONE, values)
    }

    fun deleteByPid(pid: String) {
        db.delete("retry_requests", "pid = ?", arrayOf(pid))
    }

    fun countByPid(pid: String): Int =
        db.query("SELECT COUNT(*) FROM retry_requests WHERE pid = ?", arrayOf(pid)).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    fun deleteAll() {
        db.delete("retry_requests", null, null)
    }

    fun getAll(): List<RetryRequestEntity> =
        db.query("SELECT pid, from_jid FROM retry_requests ORDER BY _id").use {
            val rows = ArrayList<RetryRequestEntity>()
            while (it.moveToNext()) rows.add(RetryRequestEntity(it.getString(0), it.getString(1)))
            rows
        }

    /** Sets the date of the requests from the user with this JID local part. */
    fun updateDateOfUser(user: String, date: Long) {
        val values = ContentValues()
        values.put("date", date)
        db.update("retry_requests", SQLiteDatabase.CONFLICT_NONE, values, "from_jid = ? OR from_jid LIKE ? || '@%'", arrayOf(user, user))
    }
}

class DecryptionFailedDao(private val database: RoomDatabase)
