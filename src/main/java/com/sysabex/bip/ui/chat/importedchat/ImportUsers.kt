package com.sysabex.bip.ui.chat.importedchat

import android.content.Context
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper

/** Matches the people of an exported chat to the app's stored contacts. */
object ImportUsers {

    /**
     * Gives each user its contact's jid and name: a user named by a phone number is matched by the
     * number's digits, others by the contact's name. With [newChatUsersJids] (the users picked for a
     * new chat), only those jids are taken.
     */
    fun matchUsers(context: Context, groupJid: String, users: Set<UserInfo>, isOneToOneChat: Boolean, newChatUsersJids: List<String>?) {
        val db = BipDatabaseHelper.getInstance(context).readableDatabase
        users.filter { !it.isMe && it.bipJid.isNullOrEmpty() }.forEach { user ->
            val (selection, arg) = if (user.isWaUsernamePhone) {
                "replace(replace(phone, ' ', ''), '+', '') LIKE ?" to "%" + user.waUserName.filter { it.isDigit() }
            } else {
                "alias = ?" to user.waUserName
            }
            db.query("SELECT jid, alias FROM contacts WHERE $selection", arrayOf(arg)).use { cursor ->
                while (cursor.moveToNext()) {
                    val jid = cursor.getString(0)
                    if (newChatUsersJids == null || jid in newChatUsersJids) {
                        user.bipJid = jid
                        user.displayName = cursor.getString(1)
                        user.isContact = true
                        break
                    }
                }
            }
        }
    }

    /** In a one-to-one chat, the one user not named as the chat is the device's owner; the owner's user, if found. */
    fun findMe(chatName: String, users: Set<UserInfo>, isOneToOneChat: Boolean): UserInfo? {
        if (!isOneToOneChat) return users.firstOrNull { it.isMe }
        val others = users.filter { it.waUserName != chatName }
        return others.singleOrNull()?.also { it.isMe = true }
    }
}

/** A sender of an exported chat by name. */
object ImportUsersHelper {
    /** The jid of the stored contact with this name, null when none has it. */
    fun resolveName(senderName: String?): String? {
        if (senderName.isNullOrEmpty()) return null
        return BipDatabaseHelper.getInstance(AppContextHolder.context).readableDatabase
            .query("SELECT jid FROM contacts WHERE alias = ?", arrayOf(senderName))
            .use { if (it.moveToFirst()) it.getString(0) else null }
    }
}
