/*
 * Keeps only outgoing messages that have a body, have no remote URL, and have a message type with
 * an entry in thumbnailSupport, whatever that entry's value.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.ui.chat.adapter.helper.ChatMessageItem
import com.sysabex.entities.sql.MessageDirection

private object OutgoingMediaItemFilter : (ChatMessageItem) -> Boolean {

    override fun invoke(item: ChatMessageItem): Boolean =
        !item.body.isNullOrEmpty() && item.remoteUrl.isNullOrEmpty() &&
            item.direction == MessageDirection.OUTGOING.value &&
            DeleteFilesHelper.thumbnailSupport.containsKey(item.messageType)
}
