package com.sysabex.repositories

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper

/** The stored chats (conversations table). */
class ConversationRepository(private val databaseHelper: BipDatabaseHelper) {
    /** Stores the chat's option bits; the number of rows changed. */
    fun updateOptions(options: Int, jid: String): Int =
        databaseHelper.writableDatabase.update(
            "conversations", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("options", options) }, "jid = ?", arrayOf(jid)
        )
}
