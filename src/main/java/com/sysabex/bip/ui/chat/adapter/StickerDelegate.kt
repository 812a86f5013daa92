package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.xmpp.client.MessagingPresenter
import javax.inject.Provider

/** The chat's sticker rows: what they reach the messaging presenter by (a spent secret sticker ends its secret chat). */
class StickerDelegate(val presenterProvider: Provider<MessagingPresenter>)
