/*
 * Reads, writes and deletes rows of listened_audio_message_by_all_members through a
 * SupportSQLiteOpenHelper, running each call on Dispatchers.IO. Queries take caller-supplied SQL
 * with bind arguments and turn each row that has a pid into an entity. Inserts and deletes each
 * run in their own transaction and log exceptions instead of throwing them, so callers get no
 * signal when a write fails.
 */
package com.sysabex.data.dao.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.getStringOrNull
import com.sysabex.entities.sql.AllListenedAudioMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllListenedAudioMessageDaoIml(
    private val database: SupportSQLiteOpenHelper
) {

    suspend fun queryInternal(query: String, bindArgs: Array<String>): List<AllListenedAudioMessageEntity> =
        withContext(Dispatchers.IO) {
            // The caller's SQL must select a column named pid, because that is the only column
            // read from each row.
            val cursor = database.readableDatabase.query(query, bindArgs)
            cursor.use {
                it?.let { c ->
                    buildList(c.count) {
                        if (c.moveToFirst()) {
                            do {
                                // Rows without a pid are skipped
                                val pid = c.getStringOrNull("pid", null) ?: continue
                                add(AllListenedAudioMessageEntity(pid))
                            } while (c.moveToNext())
                        }
                    }
                }.orEmpty()
            }
        }

    suspend fun insertInternal(entity: AllListenedAudioMessageEntity) {
        withContext(Dispatchers.IO) {
            val db = database.writableDatabase
            db.beginTransaction()
            try {
                val values = ContentValues().apply {
                    put("pid", entity.pid)
                }
                // If pid has a unique constraint, inserting an existing pid replaces that row
                // instead of failing.
                db.insert("listened_audio_message_by_all_members", SQLiteDatabase.CONFLICT_REPLACE, values)
                // Not reached when insert throws, so endTransaction then rolls the insert back.
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                AppLogger.error("AllListenedAudioMessageDao", "insertInternal error: ", e)
            } finally {
                // Runs on every path and commits only if the transaction was marked successful.
                db.endTransaction()
            }
        }
    }

    suspend fun deleteInternal(whereClause: String, elements: Array<String>) {
        withContext(Dispatchers.IO) {
            val db = database.writableDatabase
            db.beginTransaction()
            try {
                // The where clause and arguments go to delete unchanged, and the returned count of
                // deleted rows is discarded.
                db.delete("listened_audio_message_by_all_members", whereClause, elements)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                AppLogger.error("AllListenedAudioMessageDao", "deleteInternal error: ", e)
            } finally {
                db.endTransaction()
            }
        }
    }
}
