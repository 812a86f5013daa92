package com.sysabex.chatimport.ui

import com.sysabex.chatimport.ImportChatObject

/**
 * What the chat import screen shows: the chat, the export's size (in bytes and as text), the imported
 * media files, the progress (0..100) and whether the import is done. The screen reads the chat, the
 * size text and the done flag as [chatObject], [progressText] and [isCompleted].
 */
data class ImportChatState(
    val importChatObject: ImportChatObject?,
    val totalSize: Long,
    val fileSizeText: String,
    val messages: List<String?>,
    val progress: Float,
    val isFinished: Boolean,
) {
    val chatObject: ImportChatObject? get() = importChatObject
    val progressText: String get() = fileSizeText
    val isCompleted: Boolean get() = isFinished
}

/** The same state under the name the screen reads it by. */
typealias ImportChatProgressState = ImportChatState

/**
 * What the chat import screen is told once: the import is done (the chat to open), or it failed. The
 * view model makes them through the companion, under its name [ImportUiEffect].
 */
sealed class ImportChatProgressUiEffect {
    data class ImportCompleted(val groupJid: String, val rejectedUsers: List<String>, val isNewChat: Boolean) : ImportChatProgressUiEffect()
    object ImportError : ImportChatProgressUiEffect()

    companion object {
        val ImportError: ImportChatProgressUiEffect get() = ImportChatProgressUiEffect.ImportError

        fun ImportCompleted(groupJid: String, rejectedUsers: List<String>, isNewChat: Boolean): ImportChatProgressUiEffect =
            ImportChatProgressUiEffect.ImportCompleted(groupJid, rejectedUsers, isNewChat)
    }
}

/** The same effects under the name the view model sends them by. */
typealias ImportUiEffect = ImportChatProgressUiEffect
