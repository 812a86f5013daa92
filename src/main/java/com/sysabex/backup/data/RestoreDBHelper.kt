package com.sysabex.backup.data

import android.content.Context
import android.database.Cursor
import com.sysabex.bip.cloudstore.CloudStoreManager
import common.Logger
import common.getLong

/**
 * What the restore tasks share: the app context they write the restored rows through, and the cloud store that
 * takes the restored media infos.
 */
internal class RestoreDBHelper(val context: Context, val cloudStoreLazy: dagger.Lazy<CloudStoreManager>) {

    companion object {
        private const val PAGE_SIZE = 1000

        /**
         * Reads a backup table page by page on its id column ("id > last id", id ascending, 1000 a page) and hands
         * each row to [callback], with true for the last row of its page. Stops when a page is short, when
         * [queryProvider] gives no cursor, or when [isStopped] says so (before each row).
         */
        fun runPaged(
            helper: RestoreDBHelper,
            isStopped: () -> Boolean,
            queryProvider: (String, String) -> Cursor?,
            callback: (Cursor, Boolean) -> Unit,
        ) {
            var lastId = 0L
            while (!isStopped()) {
                val cursor = queryProvider("id > $lastId", "id ASC LIMIT $PAGE_SIZE") ?: return
                val rows = cursor.use { c ->
                    while (c.moveToNext()) {
                        if (isStopped()) return
                        lastId = c.getLong("id")
                        callback(c, c.isLast)
                    }
                    c.count
                }
                Logger.logInfo(7, "RestoreDBHelper", "page of $rows rows restored (${helper.context.packageName})")
                if (rows < PAGE_SIZE) return
            }
        }
    }
}
