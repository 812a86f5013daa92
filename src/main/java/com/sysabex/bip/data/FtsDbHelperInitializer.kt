/*
 * Builds the helper for the "fts.db" database at schema version 2, with a callback tied to the
 * same owner.
 */
package com.sysabex.bip.data

import com.sysabex.bip.sqlite.BipSQLiteOpenHelper
import com.sysabex.bip.sqlite.android.AndroidSQLiteOpenHelper

internal class FtsDbHelperInitializer(
    private val owner: FTSDatabaseHelper,
) : Function0<BipSQLiteOpenHelper> {
    override fun invoke(): BipSQLiteOpenHelper =
        AndroidSQLiteOpenHelper(owner.context, FtsDbCallback(owner), "fts.db", 2, false, false)
}
