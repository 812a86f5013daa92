package common

import com.sysabex.biputil.BipPreferences

/** Which chat backup the app offers: the new one or the legacy one (flags kept in the settings, both off when unset). */
object BackupFeatureFlags {
    @JvmStatic
    fun isNewBackupEnabled(): Boolean = BipPreferences.getBoolean("new_backup_enabled", false)

    @JvmStatic
    fun isLegacyBackupEnabled(): Boolean = BipPreferences.getBoolean("legacy_backup_enabled", false)
}
