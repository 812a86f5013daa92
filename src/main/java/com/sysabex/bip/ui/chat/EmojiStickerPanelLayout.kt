package com.sysabex.bip.ui.chat

/** The emoji and sticker panel's layout under the name the chat's panel pieces use. */
typealias EmojiStickerPanelLayout = com.sysabex.bip.emoji.view.EmojiStickerPanelLayout
