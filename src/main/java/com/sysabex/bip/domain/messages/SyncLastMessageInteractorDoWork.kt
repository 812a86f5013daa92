/*
 * Syncs a thread's last message in the writable database using the current time and message id.
 */
package com.sysabex.bip.domain.messages

import com.sysabex.bip.sqlite.BipSQLiteDatabase

private suspend fun SyncLastMessageInteractor.doWork(param: SyncLastMessageParams): Long {
    val db = database.writableDatabase as BipSQLiteDatabase
    return lastMessageRepository.syncLastMessage(db, param.threadId, timeProvider.now(), param.lastMessageId, false)
}
