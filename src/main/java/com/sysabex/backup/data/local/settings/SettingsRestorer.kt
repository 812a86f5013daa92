package com.sysabex.backup.data.local.settings

import com.sysabex.backup.data.model.BackupSettingsEntity
import o.PreferenceStore

/** Puts a backup's settings back: each setting under its id, "true"/"false" as a switch, else as text. */
open class SettingsRestorer {
    open fun restore(settings: List<Any>) {
        for (setting in settings.filterIsInstance<BackupSettingsEntity>()) {
            when (setting.value) {
                "true", "false" -> PreferenceStore.putBoolean(setting.id, setting.value.toBoolean())
                else -> PreferenceStore.putString(setting.id, setting.value)
            }
        }
    }
}
