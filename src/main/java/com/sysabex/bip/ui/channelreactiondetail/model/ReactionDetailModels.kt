package com.sysabex.bip.ui.channelreactiondetail.model

/** The reaction sheet's rows and asked messages: the channel classes under the sheet's package. */
typealias ChannelReactionDetailContent = com.sysabex.channels.domain.entities.ChannelReactionDetailContent
typealias ChannelReactionDetailEntity = com.sysabex.channels.data.entity.ChannelReactionDetailEntity
