/*
 * Deletes every message whose pid matches, on the IO dispatcher, and returns the number of rows
 * the provider reports as deleted.
 */
package com.sysabex.data.repositories

import com.sysabex.bip.data.ChatProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageRepositoryImpl.deleteMessagesByPid(pid: String): Int = withContext(Dispatchers.IO) {
        database.delete(ChatProvider.MESSAGES_URI, "pid = ?", arrayOf(pid))
    }
