/*
 * Logs a failed backup download through Logger.d, with the throwable attached.
 */
package com.sysabex.backup.data

import common.Logger

internal object DownloadErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger.d(7, "BackupRepository", "downloadBackupFile error", e)
  }
}
