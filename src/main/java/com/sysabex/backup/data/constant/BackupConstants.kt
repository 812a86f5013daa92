package com.sysabex.backup.data.constant

/** The state of the account's backup container on the backup server. */
enum class ContainerState { NONE, ACTIVE }

object BackupConstants {
    /** The password a backup is encrypted with until the user sets one (the stored value when none is stored). */
    const val DEFAULT_PASSWORD = "default"
}
