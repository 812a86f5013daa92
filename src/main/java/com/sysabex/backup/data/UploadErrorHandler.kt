/*
 * Logs a failed backup file upload and its throwable under the BackupRepository tag, without
 * retrying or rethrowing.
 */
package com.sysabex.backup.data

import com.sysabex.bip.logger.AppLogger

internal object UploadErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("BackupRepository", "uploadBackupFile error", e)
    }
}
