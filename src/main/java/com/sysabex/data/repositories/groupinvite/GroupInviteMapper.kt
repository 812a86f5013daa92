package com.sysabex.data.repositories.groupinvite

import android.database.Cursor
import com.sysabex.biputil.getString
import com.sysabex.data.cache.ParticlesContent
import com.sysabex.entities.sql.groupinvite.GroupInviteEntity

/** The group invitation a message row carries (its group_jid), or null when the row names no group. */
object GroupInviteMapper {
    @JvmStatic
    fun toGroupInvite(cursor: Cursor, content: ParticlesContent, pid: String): GroupInviteEntity? {
        val groupJid = cursor.getString("group_jid") ?: return null
        return GroupInviteEntity(pid, groupJid, cursor.getString("message_body"))
    }
}
