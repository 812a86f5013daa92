package com.sysabex.backup

/** The chat backup's kinds. */
object BipBackup {
    /** How a backup file is encrypted: with the app's default password, or with the user's own (shown as a QR code). */
    enum class EncryptionVersion { DEFAULT, USER_GENERATED_QR }
}
