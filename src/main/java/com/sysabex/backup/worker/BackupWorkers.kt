package com.sysabex.backup.worker

import android.content.Context
import androidx.work.WorkManager
import com.sysabex.bip.logger.AppLogger

/**
 * The backup's and the restore's background work as the backup's error handling reaches it. The workers themselves
 * are not in the tree; their debug switches are (off unless a debug build turns them on).
 */
object RestoreDBService {
    @JvmField
    var debugEnabled = false
}

object BackupDbService {
    @JvmField
    var debugEnabled = false
}

object BackupWorkerHelper {
    /** Stops the backup's queued and running work (tag BipBackup) and drops its finished records; [reason] is logged. */
    @JvmStatic
    fun cancelAndClear(context: Context, reason: String) {
        AppLogger.info("BackupWorkerHelper", "cancel backup work: $reason")
        val work = WorkManager.getInstance(context)
        work.cancelAllWorkByTag("BipBackup")
        work.pruneWork()
    }
}
