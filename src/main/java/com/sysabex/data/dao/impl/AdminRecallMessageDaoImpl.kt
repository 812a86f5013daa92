/*
 * Reads and writes rows of the admin_recall_message table through a SupportSQLiteOpenHelper,
 * running each database call on roomHolder's dispatcher. Lookups go through queryInternal, which
 * maps the cursor with toEntities. Both insert methods turn entities into ContentValues and pass
 * them to one transactional insert-or-ignore batch, which returns how many inserts it ran.
 */
package com.sysabex.data.dao.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.AdminRecallMessageEntity

import kotlinx.coroutines.withContext

class AdminRecallMessageDaoImpl(
    private val roomHolder: RoomHolder,
    private val helper: SupportSQLiteOpenHelper
) {

    /**
     * Returns the first row with this pid, or null when no row matches.
     */
    suspend fun getMessageByPid(pid: String): AdminRecallMessageEntity? =
        queryInternal(
            "SELECT * FROM admin_recall_message WHERE recalled_pid = ?",
            arrayOf(pid)
        ).firstOrNull()

    suspend fun insertEntities(entities: List<AdminRecallMessageEntity>) {
        // The batch count is dropped here, so callers cannot tell whether the batch failed.
        withContext(roomHolder.dispatcher) {
            insertOrIgnoreMultipleInternal(
                entities.map {
                    ContentValues().apply {
                        put("recalled_pid", it.recalledPid)
                        put("admin_recall_message_jid", it.adminRecallMessageJid)
                    }
                }
            )
        }
    }

    /**
     * Returns 1 when the insert ran without throwing and 0 after a failure.
     */
    suspend fun insertEntity(entity: AdminRecallMessageEntity): Long =
        withContext(roomHolder.dispatcher) {
            insertOrIgnoreMultipleInternal(
                listOf(
                    ContentValues().apply {
                        put("recalled_pid", entity.recalledPid)
                        put("admin_recall_message_jid", entity.adminRecallMessageJid)
                    }
                )
            )
        }

    private suspend fun insertOrIgnoreMultipleInternal(contentValuesList: List<ContentValues>): Long =
        withContext(roomHolder.dispatcher) {
            var count = 0L
            val db: SupportSQLiteDatabase = helper.writableDatabase
            db.beginTransaction()
            try {
                for (contentValues in contentValuesList) {
                    // CONFLICT_IGNORE skips a row that breaks a constraint instead of throwing,
                    // yet count still grows for that row.
                    db.insert("admin_recall_message", SQLiteDatabase.CONFLICT_IGNORE, contentValues)
                    count++
                }
                db.setTransactionSuccessful()
            } catch (t: Throwable) {
                // A failed batch reports nothing inserted.
                AppLogger.error("AdminRecallMessageDaoImpl", "insertOrIgnoreMultipleInternal", t)
                count = 0L
            }
            // Runs after the catch as well, and a failed batch never reached
            // setTransactionSuccessful, so it is rolled back: if the third of five inserts throws,
            // none of the five rows stay.
            db.endTransaction()
            count
        }

    private suspend fun queryInternal(query: String, bindArgs: Array<String>): List<AdminRecallMessageEntity> =
        withContext(roomHolder.dispatcher) {
            // use closes the cursor once toEntities has read it, even if the mapping throws.
            helper.readableDatabase
                .query(query, bindArgs)
                .use { it.toEntities() }
        }
}
