package com.sysabex.data.sql.contracts

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.Sql.BaseInfoEntity
import com.sysabex.entities.sql.MessageContext

/** The groups the user is in: the group conversations of bip.db (context GROUP), by their name. */
object GroupsSyncContract {

    /** The group named [groupName] with the [projection] columns read (group_jid, group_name); null if none. */
    @JvmStatic
    fun getGroup(context: Context, groupName: String, projection: Array<String>): BaseInfoEntity.Group? {
        val columns = projection.map { COLUMNS[it] ?: it }
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT ${columns.joinToString()} FROM conversations WHERE context = ? AND alias = ? LIMIT 1",
            arrayOf<Any>(MessageContext.GROUP.value, groupName)
        ).use { c ->
            if (!c.moveToFirst()) return null
            val group = BaseInfoEntity.Group()
            projection.forEachIndexed { i, name ->
                when (name) {
                    "group_jid" -> group.groupJid = c.getString(i) ?: ""
                    "group_name" -> group.groupName = c.getString(i)
                }
            }
            return group
        }
    }

    /** The conversations table's names of the group columns. */
    private val COLUMNS = mapOf("group_jid" to "jid", "group_name" to "alias")
}
