package com.sysabex.tunnel.store.impl

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.common.base.Optional
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.entity.WebPresence
import com.sysabex.tunnel.store.TunnelStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The tunnel's web sessions, kept in the "tunnel" database's login_sessions table (login id, the
 * session's master key and token, whether it expired, whether this phone is paired with it, and when
 * it was last used), and the web client's presence.
 */
class TunnelStoreImpl(context: Context) : TunnelStore {

    /** The web client's presence; no value until the web side reports one. */
    @JvmField
    val webPresence: BehaviorSubject<WebPresence> = BehaviorSubject.create()

    val database = object : SQLiteOpenHelper(context, "tunnel", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE login_sessions (login_id TEXT PRIMARY KEY NOT NULL, master_key TEXT NOT NULL DEFAULT '', " +
                    "token TEXT, expired INTEGER NOT NULL DEFAULT 0, active INTEGER NOT NULL DEFAULT 0, " +
                    "last_time INTEGER NOT NULL DEFAULT 0)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /** Sessions the server no longer lists are dropped; new ones are added, not yet paired. */
    override fun saveActiveSessions(loginIds: List<String?>): Completable = Completable.fromAction {
        val listed = loginIds.filterNotNull().toSet()
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            val known = db.query("login_sessions", arrayOf("login_id"), null, null, null, null, null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
            }
            for (loginId in known - listed) {
                db.delete("login_sessions", "login_id = ?", arrayOf(loginId))
            }
            for (loginId in listed - known.toSet()) {
                val values = ContentValues()
                values.put("login_id", loginId)
                values.put("last_time", System.currentTimeMillis())
                db.insertWithOnConflict("login_sessions", null, values, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun getActiveSession(): Single<Optional<TunnelSessionEntity>> = Single.fromCallable {
        database.readableDatabase.query(
            "login_sessions", arrayOf("login_id", "master_key", "token", "expired"),
            "active = ?", arrayOf("1"), null, null, null, "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                Optional.absent()
            } else {
                Optional.of(
                    TunnelSessionEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) == 1)
                )
            }
        }
    }
}
