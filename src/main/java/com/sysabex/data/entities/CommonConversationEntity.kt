/*
 * Carries a conversation's context, jid, alias and avatar, and can open its chat screen.
 */
package com.sysabex.data.entities

data class CommonConversationEntity(
    val messageContext: Int,
    val jid: String,
    val alias: String?,
    val avatar: String?
) {
    /** Opens this group's chat. */
    fun gotoConversation() {
        val context = com.sysabex.bip.AppContextHolder.context
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        context.startActivity(com.sysabex.bip.ui.chat.ChatHelper.createIntent(context, jid)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
