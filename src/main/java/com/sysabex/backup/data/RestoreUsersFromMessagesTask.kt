/*
 * Creates user records for contacts seen in the backup messages. It collects the distinct from_jid
 * and to_jid values of messages that involve no conference or broadcast jid, and keeps those whose
 * jid type is 0. It then inserts one UserEntity per jid through insertUsers, all in a single call.
 */
package com.sysabex.backup.data

import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.biputil.forEachRow
import com.sysabex.entities.Sql.UserEntity
import common.Logger
import common.formatPhoneNumber
import common.getJidType
import common.getString
import common.insertUsers

internal class RestoreUsersFromMessagesTask(
    private val db: BipSQLiteDatabase,
    private val helper: RestoreDBHelper
) : () -> Unit {
    override fun invoke() {
        val fromJids = mutableSetOf<String>()
        // The UNION also removes duplicates across both columns, and the shared alias lets one
        // getString call read either column.
        val cursor = db.query(
            "SELECT DISTINCT from_jid AS 'from_jid' FROM messages WHERE from_jid NOT LIKE '%@conference%' AND from_jid NOT LIKE '%@broadcast%' AND to_jid NOT LIKE '%@broadcast%' UNION SELECT DISTINCT to_jid AS 'from_jid' FROM messages WHERE to_jid NOT LIKE '%@conference%' AND from_jid NOT LIKE '%@broadcast%' AND to_jid NOT LIKE '%@broadcast%'"
        )
        cursor?.forEachRow { c ->
            c.getString("from_jid")?.let { companionJid ->
                if (companionJid.getJidType() == 0) {
                    fromJids.add(companionJid)
                }
            }
        }

        val users = fromJids.map { jid ->
            val formattedMsisdn = jid.formatPhoneNumber()
            val userEntity = UserEntity(
                jid = jid,
                name = formattedMsisdn,
                formattedMsisdn = formattedMsisdn,
                msisdn = formattedMsisdn,
                lastSeen = -1L,
                lastUpdate = -1L,
                isInContactList = true,
                userVisibility = 2
            )
            // The raw number is the formatted number with a plus sign in front; for example, 12345
            // gives +12345.
            userEntity.rawPhoneNumber = "+${userEntity.formattedMsisdn}"
            userEntity
        }
        Logger.logMessage(7, "RestoreDBHelper", "restoreUsersFromMessages: ${users.map { it.formattedMsisdn }}")
        // All users are inserted in one call, after the whole cursor has been read.
        helper.context.insertUsers(users, true)
    }
}
