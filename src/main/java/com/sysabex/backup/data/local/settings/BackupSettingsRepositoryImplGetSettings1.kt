/*
 * Reads every row of the settings table and appends each one as a BackupSettingsEntity to the list
 * supplied by the caller. Nothing is returned, so that list is the only way the results come out.
 */
package com.sysabex.backup.data.local.settings

import android.database.Cursor
import com.sysabex.backup.data.model.BackupSettingsEntity
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.biputil.CursorUtils

internal class BackupSettingsRepositoryImplGetSettings1(
    private val settingEntities: ArrayList<BackupSettingsEntity>
) : Function1<BipSQLiteDatabase, Unit> {
    public override operator fun invoke(db: BipSQLiteDatabase) {
        val cursor: Cursor = db.query("SELECT * FROM settings")
        // Moving to position 0 fails on an empty result, so the column lookups and the loop run
        // only when at least one row exists.
        if (CursorUtils.moveToPosition(cursor, 0)) {
            val settingIdColumnIndex: Int = CursorUtils.getColumnIndex(cursor, "setting_id")
            val settingValueColumnIndex: Int = CursorUtils.getColumnIndex(cursor, "setting_value")
            do {
                val settingId: String? = CursorUtils.getString(cursor, settingIdColumnIndex)
                // A row whose id or value is null is skipped rather than added.
                if (settingId != null) {
                    val settingValue: String? = CursorUtils.getString(cursor, settingValueColumnIndex)
                    if (settingValue != null) {
                        this.settingEntities.add(BackupSettingsEntity(settingId, settingValue))
                    }
                }
            } while (CursorUtils.moveToNext(cursor))
        }
        // The cursor is closed after reading, whether or not any row was found.
        CursorUtils.close(cursor)
    }
}
