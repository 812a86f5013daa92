package com.sysabex.chatimport

/** The chat import's request under the chat import module's name (files, isP2P, title are its getters). */
typealias ImportChatObject = com.sysabex.bip.ui.chat.importedchat.ImportChatObject
