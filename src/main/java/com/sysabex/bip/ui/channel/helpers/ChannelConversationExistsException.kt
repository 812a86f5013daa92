package com.sysabex.bip.ui.channel.helpers

import com.sysabex.entities.sql.ConversationEntity

/**
 * Thrown when a channel link points at a channel whose conversation is already stored; the
 * receiver opens that conversation instead of subscribing again.
 */
class ChannelConversationExistsException(val conversationEntity: ConversationEntity) :
    Exception(conversationEntity.jid)
