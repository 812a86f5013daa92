/*
 * Reads call_history rows into CallHistoryEntity and deletes or inserts rows in that table. map
 * looks columns up by name, so one mapper serves projections that carry different subsets of
 * columns. Both writing methods go through BipDatabaseHelper's writable database and then notify
 * CONTENT_URI.
 */
package com.sysabex.data.sql.contracts

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.biputil.CursorUtils
import com.sysabex.entities.Sql.CallHistoryEntity

/**
 * The call log: the call_history table of bip.db (one row per call). Whoever changes it notifies [CONTENT_URI];
 * the call-history lists reload on that notification.
 */
object CallHistoryCursorMapper {
    const val TABLE_NAME = "call_history"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://com.sysabex.bip.provider.Chats/$TABLE_NAME")

    /** One call-history row (the list's grouped projection) as an entity. */
    @JvmStatic
    fun map(cursor: Cursor): CallHistoryEntity {
        // An index below 0 means the projection lacks the column, which gives null instead of a
        // cursor error.
        fun str(column: String): String? =
            CursorUtils.getColumnIndex(cursor, column).takeIf { it >= 0 }?.let { cursor.getString(it) }
        // A missing or NULL column gives the default. For example, no GROUP_COUNT gives count 1
        // and no android_raw_contact_id gives -1.
        fun long(column: String, default: Long): Long =
            CursorUtils.getColumnIndex(cursor, column).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) } ?: default
        // The participants text is read once and used both raw and split.
        val participants = str("participants").orEmpty()
        // participants "a, b,," splits to ["a","b"], trimmed with empties dropped. alias_for_conf
        // "x,,y" gives ["x","y"] untrimmed, or null when the column is absent or NULL.
        // is_tims_user and is_blocked are true only for exactly 1.
        return CallHistoryEntity(
            pid = str("pid").orEmpty(),
            jid = str("history_jid").orEmpty(),
            alias = str("user_Alias"),
            date = long("date", 0L),
            parsedDate = str("PARSED_DATE"),
            direction = long("direction", 0L).toInt(),
            messageType = long("message_type", 0L).toInt(),
            avatar = str("avatar_url"),
            count = long("GROUP_COUNT", 1L).toInt(),
            duration = long("duration", 0L),
            callState = str("call_state").orEmpty(),
            callType = str("callType"),
            isSuccess = str("IS_SUCCESS"),
            rawNumber = str("raw_number"),
            androidRawContactId = long("android_raw_contact_id", -1L),
            displayStatus = long("is_displayed", 0L).toInt(),
            isTimsUser = long("is_tims_user", 0L) == 1L,
            isBlocked = long("is_blocked", 0L) == 1L,
            roomName = str("room_name"),
            participants = participants,
            participiantsJidsList = participants.split(',').map { it.trim() }.filter { it.isNotEmpty() },
            conferenceAlias = str("alias_for_conf")?.split(',')?.filter { it.isNotEmpty() },
            token = str("token"),
            jwtExpire = long("jwtexpire", 0L).toInt(),
            conferenceCallStatus = str("status").orEmpty()
        )
    }

    /** Deletes the calls matching the selection; returns how many went. */
    @JvmStatic
    fun a(context: Context, selection: String?, selectionArgs: Array<String>?): Int {
        // A null selection deletes every row. The change is notified even when nothing was
        // deleted.
        val count = BipDatabaseHelper.getInstance(context).writableDatabase.delete(TABLE_NAME, selection, selectionArgs)
        context.contentResolver.notifyChange(CONTENT_URI, null)
        return count
    }

    /** Stores one call (a row of the call log). */
    @JvmStatic
    fun insert(context: Context, values: ContentValues): Long {
        // CONFLICT_REPLACE lets a row with a clashing unique key replace the old one. The result
        // is the new row id, or -1 on error, and notification happens either way.
        val id = BipDatabaseHelper.getInstance(context).writableDatabase.insert(TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, values)
        context.contentResolver.notifyChange(CONTENT_URI, null)
        return id
    }
}
