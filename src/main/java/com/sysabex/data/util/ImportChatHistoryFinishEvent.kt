package com.sysabex.data.util

/** Posted on the app's bus once a chat's imported history is stored. */
data class ImportChatHistoryFinishEvent(val groupJid: String)
