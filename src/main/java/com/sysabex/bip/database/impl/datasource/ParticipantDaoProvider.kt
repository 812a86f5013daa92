/*
 * Reads group member rows: ParticipantDao queries group_participants with a WHERE clause and
 * arguments from its caller, and ParticipantDaoProvider hands daos out through a Provider.
 */
package com.sysabex.bip.database.impl.datasource

import android.content.Context
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.sql.GroupParticipantEntity
import javax.inject.Provider

/** The group members' table (group_participants), read by a selection. */
class ParticipantDao(private val context: Context) {
    /**
     * use closes the cursor once the list is built, or if building it throws.
     */
    fun queryParticipants(selection: String, args: Array<String>): List<GroupParticipantEntity> =
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT group_jid, user_jid FROM group_participants WHERE $selection", args).use { c.a(it) }
}

/** Hands out the group members' table. */
class ParticipantDaoProvider(context: Context) {
    /**
     * Each get() builds a new dao over the same context.
     */
    val dao: Provider<ParticipantDao> = Provider { ParticipantDao(context) }
}
