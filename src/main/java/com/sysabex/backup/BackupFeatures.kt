package com.sysabex.backup

import android.content.Context
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.biputil.PreferenceHelper

/**
 * The account's backup on this device: the state of its container on the backup server, the server's status of
 * it, and whether the user set a backup password. Kept in the app's preferences.
 */
object BackupFeatures {
    private const val KEY_STATE = "BACKUP_CONTAINER_STATE"
    private const val KEY_STATUS = "BACKUP_CONTAINER_STATUS"

    @JvmStatic
    fun currentState(): ContainerState =
        ContainerState.values().firstOrNull { it.name == PreferenceHelper.getString(KEY_STATE, null) } ?: ContainerState.NONE

    @JvmStatic
    fun setState(state: ContainerState) = PreferenceHelper.putString(KEY_STATE, state.name)

    /** The server's status of the container (0: none). */
    @JvmStatic
    val status: Int get() = PreferenceHelper.getInt(KEY_STATUS, 0)

    @JvmStatic
    fun setStatus(status: Int) = PreferenceHelper.putInt(KEY_STATUS, status)

    /** The user set a backup password of their own (the password screen records it). */
    @JvmStatic
    fun isPasswordSet(): Boolean = PreferenceHelper.getBoolean("BACKUP_PASSWORD_SET", false)

    /** The account has a backup on the backup server (a container). */
    @JvmStatic
    fun isBackupEnabled(): Boolean = currentState() != ContainerState.NONE

    /** The user put the backup's move off: the time it was put off is kept. */
    @JvmStatic
    fun remindMigrationLater() = PreferenceHelper.putLong("BACKUP_MIGRATION_REMINDED_AT", System.currentTimeMillis())

    /** Forgets the backup: no container, no status, no completed backup. */
    @JvmStatic
    fun resetBackup(context: Context) {
        PreferenceHelper.getPreferences(context).edit()
            .remove(KEY_STATE).remove(KEY_STATUS).remove("BACKUP_CONTAINER")
            .remove("BACKUP_LAST_COMPLETED_BACKUP_DATE").remove("BACKUP_LAST_COMPLETED_BACKUP_SIZE")
            .apply()
    }
}
