package com.sysabex.data.dao.impl

import android.database.Cursor
import com.sysabex.biputil.getStringOrNull
import com.sysabex.entities.sql.AdminRecallMessageEntity

/** The admin_recall_message rows of the cursor, from its first row on; a row without a recalled pid is skipped. */
internal fun Cursor.toEntities(): List<AdminRecallMessageEntity> = buildList {
    if (moveToFirst()) {
        do {
            val pid = getStringOrNull("recalled_pid", null) ?: continue
            add(AdminRecallMessageEntity(pid, getStringOrNull("admin_recall_message_jid", null)))
        } while (moveToNext())
    }
}
