package com.sysabex.bip.ui.contact

import android.app.Activity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.entities.Sql.UserEntity

/** What a contact list does with a tapped contact: its one-to-one chat opens. */
class ContactActions {

    /** Opens the chat with [user] (a contact without a jid has no chat: nothing happens). */
    fun showActions(activity: Activity, user: UserEntity?) {
        val jid = user?.jid ?: return
        activity.startActivity(ChatHelper.createIntent(activity, jid))
    }

    /** A contact picked from a list: the same as a tap, its chat opens. */
    fun selectContact(activity: Activity, user: UserEntity?) = showActions(activity, user)

    companion object {
        /** The contact's profile (the contact info screen). */
        @JvmStatic
        fun openProfile(activity: Activity, user: UserEntity?) {
            val jid = user?.jid ?: return
            activity.startActivity(android.content.Intent(activity, com.sysabex.bip.ui.chat.ContactInfoActivity::class.java)
                .putExtra("EXTRA_JID", jid))
        }

        /** The contact's menu has one action, its chat (the same as a tap). */
        @JvmStatic
        fun showMenu(activity: Activity, user: UserEntity?) = ContactActions().showActions(activity, user)
    }
}
