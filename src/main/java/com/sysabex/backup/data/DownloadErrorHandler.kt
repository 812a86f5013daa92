/*
 * Logs a failed backup file download and its throwable under the BackupRepository tag, and does
 * nothing else.
 */
package com.sysabex.backup.data

import com.sysabex.bip.logger.AppLogger

internal object DownloadErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("BackupRepository", "downloadBackupFile error", e)
    }
}
