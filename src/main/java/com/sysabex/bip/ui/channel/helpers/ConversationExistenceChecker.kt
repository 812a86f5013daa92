/*
 * Builds a check that throws ChannelConversationExistsException, carrying the stored conversation,
 * when one exists for the channel id. An empty id skips the lookup and passes.
 */
package com.sysabex.bip.ui.channel.helpers

import android.content.Context
import common.ConversationDbHelper

/**
 * Function to check if conversation exists
 */
fun checkConversationExists(context: Context): (String) -> Unit = { channelId ->
    if (channelId.isNotEmpty()) {
        val conversationEntity = ConversationDbHelper.getConversation(
            context,
            channelId,
            null
        )
        if (conversationEntity != null) {
            throw ChannelConversationExistsException(conversationEntity)
        }
    }
}
