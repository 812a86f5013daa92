/*
 * Writes the held ContentValues into every messages row whose txnid equals the bound value. args
 * must hold exactly one value, to fill the single placeholder.
 */
package com.sysabex.backup.data.local

import android.content.ContentValues
import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class BackupMessageContractUpdate1(
    private val db: BipSQLiteDatabase,
    private val contentValues: ContentValues,
    private val args: Array<String>
) : Function0<Unit> {
    private val where: String = "txnid = ?"

    public override operator fun invoke() {
        db.updateRows("messages", contentValues, where, args)
    }
}
