/*
 * Inserts each held ContentValues entry into message_delivery_infos in list order. Because of the
 * conflict mode passed, a row that clashes on a unique key replaces the stored row instead of
 * failing.
 */
package com.sysabex.backup.data.local

import android.content.ContentValues
import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class BackupDeliveryInfoContractBulkInsert1(
    private val db: BipSQLiteDatabase,
    private val contentValues: ArrayList<ContentValues>
) : Function0<Unit> {
    public override operator fun invoke() {
        for (contentValues: ContentValues in this.contentValues) {
            // 5 is SQLiteDatabase.CONFLICT_REPLACE
            db.insert("message_delivery_infos", 5, contentValues)
        }
    }
}
