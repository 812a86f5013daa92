/*
 * Routes the search list's row gestures. A tap on a conversation, user or message row opens the
 * chat for that row's jid. Long presses and call buttons go to a SearchClickActionHandler built on
 * the same fragment.
 */
package com.sysabex.bip.ui.search

import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.entities.sql.ConversationEntity
import com.sysabex.entities.Sql.MessageEntity

/**
 * The search screen's row taps: a found conversation, contact or message opens its chat; a long-pressed conversation
 * offers its options and the call buttons call (SearchClickActionHandler). The avatar does nothing.
 */
internal class SearchClickCallback(private val fragment: SearchFragment) : SearchClickListener {

    override fun onItemClick(position: Int, item: Any?) {
        // A message opens the chat of its groupJid; any other item, or a null jid, makes the tap
        // do nothing.
        val jid = when (item) {
            is ConversationEntity -> item.jid
            is com.sysabex.entities.Sql.UserEntity -> item.jid
            is MessageEntity -> item.groupJid
            else -> null
        } ?: return
        fragment.startActivity(ChatHelper.createIntent(fragment.requireContext(), jid))
    }

    private val actions = SearchClickActionHandler(fragment)

    override fun onItemLongClick(position: Int, item: Any?) {
        if (item is ConversationEntity) actions.onConversationLongClick(item)
        else if (item is com.sysabex.entities.Sql.CallHistoryEntity) actions.onCallHistoryLongClick(item)
    }

    override fun onAvatarClick(position: Int, item: Any?) {
    }

    override fun onCallClick(position: Int, item: Any?, action: SearchClickListener.CallAction?) {
        // A call-history row's JOIN button joins its group call room and stops here; any other
        // action on a call-history row finds no jid below and does nothing.
        if (item is com.sysabex.entities.Sql.CallHistoryEntity && action == SearchClickListener.CallAction.JOIN) {
            actions.onCallHistoryJoinClick(item)
            return
        }
        val jid = when (item) {
            is ConversationEntity -> item.jid
            is com.sysabex.entities.Sql.UserEntity -> item.jid
            else -> null
        } ?: return
        when (action) {
            // CALL and VOICE_CALL both start a voice call; any other action, or a null one, does
            // nothing.
            SearchClickListener.CallAction.VOICE_CALL, SearchClickListener.CallAction.CALL -> actions.onCallClick(jid, false)
            SearchClickListener.CallAction.VIDEO_CALL -> actions.onCallClick(jid, true)
            else -> {}
        }
    }
}
