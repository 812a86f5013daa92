package com.sysabex.backup

import o.AppDataHolder

/** The chat backup's state as the app keeps it (AppDataHolder's backup_state). */
object BackupManager {
    /** The backup state a running backup is kept under. */
    const val STATE_RUNNING = 1

    @JvmStatic
    fun isBackupRunning(): Boolean = AppDataHolder.getBackupState() == STATE_RUNNING
}
