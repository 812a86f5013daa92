/*
 * Logs a failed backup upload through Logger.d, with the throwable attached.
 */
package com.sysabex.backup.data

import common.Logger

internal object UploadErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.d(7, "BackupRepository", "uploadBackupFile error", e)
  }
}
