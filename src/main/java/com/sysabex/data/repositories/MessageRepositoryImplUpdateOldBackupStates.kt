/*
 * Sets status 9 on every message whose status equals oldState, on the IO dispatcher. It returns
 * the updated row count; for example, oldState 3 moves all status-3 rows to 9.
 */
package com.sysabex.data.repositories

import android.content.ContentValues

import com.sysabex.bip.data.ChatProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageRepositoryImpl.updateOldBackupStates(oldState: Int): Int {
    return withContext(Dispatchers.IO) {
        val contentValues = ContentValues()
        contentValues.put("status", 9)
        database.update(
            ChatProvider.MESSAGES_URI,
            contentValues,
            "status = ?",
            arrayOf(oldState.toString())
        )
    }
}
