/*
 * Writes each settings entity into the settings table as a setting_id and setting_value row, in
 * list order. Because the conflict mode replaces, a row that clashes with a stored one on a unique
 * key takes its place instead of failing.
 */
package com.sysabex.backup.data.local.settings

import android.content.ContentValues
import com.sysabex.backup.data.model.BackupSettingsEntity
import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class BackupSettingsRepositoryImplInsertSettings1(
    private val db: BipSQLiteDatabase,
    private val settingEntities: ArrayList<BackupSettingsEntity>
) : Function0<Unit> {
    public override operator fun invoke() {
        for (entity: BackupSettingsEntity in this.settingEntities) {
            // 5 is SQLiteDatabase.CONFLICT_REPLACE
            this.db.insert("settings", 5, ContentValues().apply {
                put("setting_id", entity.id)
                put("setting_value", entity.value)
            })
        }
    }
}
