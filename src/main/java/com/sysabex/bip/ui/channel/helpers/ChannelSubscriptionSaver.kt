package com.sysabex.bip.ui.channel.helpers

import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import common.ConversationDbHelper
import common.DateUtils

/**
 * Function to save channel subscription data
 */
fun saveChannelSubscription(messagingPresenter: MessagingPresenter): (SubscriptionChannelResponseModel) -> Unit = { response ->
    val conversationId = ConversationDbHelper.getConversationId(response.id)
    val lastFetchMillis: Long = DateUtils.toMillisFromDate(response.lastFetchDate)
    ChannelHelper.insertChannel(conversationId, "", lastFetchMillis, conversationId, 65)
}
