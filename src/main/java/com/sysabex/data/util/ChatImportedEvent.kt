package com.sysabex.data.util

/** The end of a chat import under the newer import screen's name. */
typealias ChatImportedEvent = ImportChatHistoryFinishEvent
