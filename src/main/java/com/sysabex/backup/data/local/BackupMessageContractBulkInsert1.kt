/*
 * Maps each message entity to ContentValues through BackupMessageMapper, passing the user JID and
 * the health-tracking callback. Each result is then inserted into the messages table, in list
 * order.
 */
package com.sysabex.backup.data.local

import android.content.ContentValues
import com.sysabex.backup.data.BackupMessageMapper
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.entities.Sql.MessageEntity

internal class BackupMessageContractBulkInsert1(
    private val entities: List<MessageEntity>,
    private val db: BipSQLiteDatabase,
    private val userJid: String,
    private val trackBipHealth: Function1<BipHealthEvent, Unit>
) : Function0<Unit> {
    public override operator fun invoke() {
        this.entities.forEach { entity ->
            val values: ContentValues? = BackupMessageMapper.toContentValues(entity, userJid, trackBipHealth)
            // When the mapper returns null, that entity is skipped and no row is written for it.
            if (values != null) {
                db.insertRow("messages", values)
            }
        }
    }
}
