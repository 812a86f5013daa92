/*
 * Maps each long-press menu action on a conversation result to the handler. SHOW_INFO goes to
 * showInfo. DELETE, PIN, UNPIN and LEAVE go to the conversation actions, passing a one-item list
 * or the entity itself along with the handler's shared empty success callback. When
 * conversationActions() returns null those four do nothing, and any other action is ignored.
 */
package com.sysabex.bip.ui.search

import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.ConversationEntity

internal class ConversationLongClickCallback(
    private val handler: SearchClickActionHandler,
    private val entity: ConversationEntity
) : (SearchItemOptionsDialog.Action) -> Unit {

    override fun invoke(action: SearchItemOptionsDialog.Action) {
        when (action) {
            SearchItemOptionsDialog.Action.SHOW_INFO -> handler.showInfo(
                entity.jid,
                entity.alias
            )
            SearchItemOptionsDialog.Action.DELETE ->
                handler.conversationActions()?.delete(
                    handler.context(), listOf(entity), handler.emptySuccessCallback.value
                )
            // PIN and UNPIN differ only in the flag passed to setPinned.
            SearchItemOptionsDialog.Action.PIN ->
                handler.conversationActions()?.setPinned(
                    handler.emptySuccessCallback.value, listOf(entity), true
                )
            SearchItemOptionsDialog.Action.UNPIN ->
                handler.conversationActions()?.setPinned(
                    handler.emptySuccessCallback.value, listOf(entity), false
                )
            // Group JIDs leave through leaveGroup, and every other JID goes through leaveChat.
            SearchItemOptionsDialog.Action.LEAVE ->
                handler.conversationActions()?.also { actions ->
                    if (JidUtils.isGroup(entity.jid)) {
                        actions.leaveGroup(
                            handler.context(), entity, handler.emptySuccessCallback.value
                        )
                    } else {
                        actions.leaveChat(
                            handler.context(), entity, handler.emptySuccessCallback.value
                        )
                    }
                }
            else -> {}
        }
    }
}
