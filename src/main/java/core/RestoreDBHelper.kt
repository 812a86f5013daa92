package core

/** The restore of a downloaded chat backup: its password check, its decryption, and the restore of its tables. */
interface RestoreDBHelper {
    suspend fun checkBackupPass(passphrase: String): Boolean
    suspend fun decryptAndMoveFile(passphrase: String)
    suspend fun startRestore(isCancelled: () -> Boolean): Boolean
}
