/*
 * Reads the captured message's isDownloaded flag on each call, not at construction.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.chatpaging.api.entities.ChatMessage

internal class BasePhotoDelegateBindView12(private val message: ChatMessage) : () -> Boolean {
    override fun invoke(): Boolean {
        return message.isDownloaded
    }
}
