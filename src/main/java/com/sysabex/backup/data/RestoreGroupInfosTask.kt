/*
 * Restores group records. Each group_infos row read through RestoreDBHelper.runPaged becomes a
 * BaseInfoEntity.Group. That group is saved through GroupInfoStore only when no group with the
 * same jid is stored yet. Rows are handled one at a time, so the last-row flag is unused.
 */
package com.sysabex.backup.data

import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.entities.Sql.BaseInfoEntity
import common.GroupInfoStore
import common.getInt
import common.getLong
import common.getString

internal class RestoreGroupInfosTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) :
    () -> Unit {
    override fun invoke() {
        RestoreDBHelper.runPaged(
            helper,
            isStopped,
            queryProvider = { where, orderBy ->
                db.query("SELECT * FROM group_infos WHERE $where ORDER BY $orderBy")
            },
            callback = { cursor, _ ->
                val group: BaseInfoEntity.Group? = BaseInfoEntity.Group().run {
                    // A null group_jid, group_name or group_owner_jid makes run return null, so
                    // the row is skipped.
                    groupJid = cursor.getString("group_jid") ?: return@run null
                    groupName = cursor.getString("group_name") ?: return@run null
                    groupOwnerJid = cursor.getString("group_owner_jid") ?: return@run null
                    creationDate = cursor.getLong("created_date")
                    broadcastListType = cursor.getInt(-1, "is_broadcast")
                    avatar = cursor.getString("avatar_url")
                    endDate = cursor.getLong("end_date")
                    // Every restored group is stored with blocked set to true.
                    blocked = true
                    this
                }
                if (group != null && !GroupInfoStore.contains(helper.context, group.groupJid)) {
                    // Existing groups keep their stored data; a backup row never overwrites them.
                    GroupInfoStore.save(helper.context, group)
                }
            }
        )
    }
}
