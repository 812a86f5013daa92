package com.sysabex.backup.domain

import com.sysabex.biputil.PreferenceHelper
import java.security.SecureRandom

/**
 * The backup's password: the one stored (BackupRepository.saveBackupPassword; empty when none), or, when a new one is
 * asked for, a random one of [LENGTH] letters and digits (stored only once the user confirms it).
 */
class GetOrGenerateBackupPasswordInteractor {
    fun getOrGenerateBackupPassword(getNew: Boolean): String {
        if (!getNew) return PreferenceHelper.getString(KEY_PASSWORD, "").orEmpty()
        val random = SecureRandom()
        return String(CharArray(LENGTH) { ALPHABET[random.nextInt(ALPHABET.length)] })
    }

    companion object {
        const val KEY_PASSWORD = "BACKUP_PASSWORD"
        const val LENGTH = 32
        private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"
    }
}
