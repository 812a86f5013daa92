package com.sysabex.bip.analytics.health.event

/** Health reports of the chat backup (reported as "Backup"). */
sealed class BackupHealth(message: String) : BipHealthEvent("Backup", message) {
    /** A backup went up encrypted with a password of the user's that the app does not hold as set. */
    object EmptyBackupPassword : BackupHealth("backup uploaded with an unset user password")

    /** A message whose type has no backup code was left out of the backup. */
    class UnsupportedMessageType(messageType: Int) : BackupHealth("message type $messageType left out of the backup")
}
