/*
 * Pairs a chat message with the media info held in a Guava Optional, and an absent Optional
 * becomes null.
 */
package com.sysabex.bip.utils

import com.google.common.base.Optional
import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.ui.chat.adapter.helper.ChatMessageItem

private class MediaInfoPairMapper(
    private val item: ChatMessageItem
) : (Optional<MediaInfo>) -> Pair<ChatMessageItem, MediaInfo?> {

    override fun invoke(optional: Optional<MediaInfo>): Pair<ChatMessageItem, MediaInfo?> =
        item to optional.orNull()
}
