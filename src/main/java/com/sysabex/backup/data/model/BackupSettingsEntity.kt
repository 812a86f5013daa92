package com.sysabex.backup.data.model

/** One setting kept in a backup's settings table: its id and its value as text. */
data class BackupSettingsEntity(val id: String, val value: String)
