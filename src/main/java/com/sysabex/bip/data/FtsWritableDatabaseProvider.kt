/*
 * Returns the writable database from the helper held in the owner's ftsDBHelper.
 */
package com.sysabex.bip.data

import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class FtsWritableDatabaseProvider(
    private val owner: FTSDatabaseHelper,
) : Function0<BipSQLiteDatabase> {
    override fun invoke(): BipSQLiteDatabase = owner.ftsDBHelper.value.writableDatabase
}
