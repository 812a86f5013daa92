package com.sysabex.bip.ui.search

import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.entities.sql.ConversationEntity
import com.sysabex.entities.Sql.MessageEntity

/**
 * The search screen's row taps: a found conversation, contact or message opens its chat. Long presses, avatar and
 * call buttons do nothing yet (their handlers, SearchClickActionHandler and its callbacks, are left out).
 */
internal class SearchClickCallback(private val fragment: SearchFragment) : SearchClickListener {

    override fun onItemClick(position: Int, item: Any?) {
        val jid = when (item) {
            is ConversationEntity -> item.jid
            is com.sysabex.entities.Sql.UserEntity -> item.jid
            is MessageEntity -> item.groupJid
            else -> null
        } ?: return
        fragment.startActivity(ChatHelper.createIntent(fragment.requireContext(), jid))
    }

    override fun onItemLongClick(position: Int, item: Any?) {
    }

    override fun onAvatarClick(position: Int, item: Any?) {
    }

    override fun onCallClick(position: Int, item: Any?, action: SearchClickListener.CallAction?) {
    }
}
