/*
 * Writes each ContentValues entry in the held list into the reactions table when invoked, one
 * insertRow call per entry, in list order.
 */
package com.sysabex.backup.data.local

import android.content.ContentValues
import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class BackupReactionContractBulkInsert1(
    private val db: BipSQLiteDatabase,
    private val contentValues: ArrayList<ContentValues>
) : Function0<Unit> {
    public override operator fun invoke() {
        for (contentValues: ContentValues in this.contentValues) {
            this.db.insertRow("reactions", contentValues)
        }
    }
}
