package com.sysabex.bip.chatpaging.impl.data.entity.mapper

/** The chat item mapper that the row mappers hold as their outer (its account repository gives the user's jid). */
typealias Particle = com.sysabex.bip.ui.chat.adapter.helper.ChatItemMapper
