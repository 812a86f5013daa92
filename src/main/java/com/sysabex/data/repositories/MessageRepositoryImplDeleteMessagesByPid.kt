package com.sysabex.data.repositories

import common.MessageProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher; pid is bound as an argument, not spliced into SQL.
 */
suspend fun MessageRepositoryImpl.deleteMessagesByPid(pid: String): Int = withContext(Dispatchers.IO) {
        database.delete(MessageProvider.MESSAGES_CONTENT_URI, "pid = ?", arrayOf(pid))
    }
