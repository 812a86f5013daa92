/*
 * Builds one outgoing chat message from a stored story. Media stories carry their remote key and
 * raw scheme JSON, while text stories have their scheme parsed into text, font and a hex colour.
 * The message is addressed from the provided jid to the story address, flagged, and handed to
 * sendMessageInternal.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryMediaType
import com.sysabex.bip.stories.data.entities.TextStoryScheme
import com.sysabex.bip.stories.data.syncers.SyncResult
import com.sysabex.bip.stories.xmpp.StoryMessageExtension
import com.sysabex.bip.xmpp.client.smack.iq.ExtensionFlag
import org.jivesoftware.smack.packet.Message

/** Maps a [StoryEntity] to a [StoryMessageExtension] and sends it as a story chat message. */
internal class SendUpdateTask(
    private val entity: StoryEntity,
    private val sender: StoryMessageSender
) {
    suspend operator fun invoke() : SyncResult {
        val fileKey: String?
        val schemes: String?
        val text: String?
        val font: String?
        val backgroundColor: String?

        // Resolve fileKey and scheme based on media type
        if (entity.mediaType == StoryMediaType.TYPE_PHOTO || entity.mediaType == StoryMediaType.TYPE_VIDEO) {
            // Photo and video need a remote key, so a null remoteUri throws
            // IllegalArgumentException before anything is sent.
            requireNotNull(entity.remoteUri) { "sendUpdate: remoteUri is null for id: ${entity.id}" }
            fileKey = entity.remoteUri
            text = null
            font = null
            backgroundColor = null
            schemes = entity.schemeJson // Use the full scheme as-is for media
        } else {
            // TEXT
            fileKey = entity.remoteUri
            schemes = null

            // Gson yields null for null or empty JSON, and then text, font and colour all stay
            // null.
            val scheme: TextStoryScheme? = sender.jsonSerializer.gson.fromJson(entity.schemeJson, TextStoryScheme::class.java)
            text = scheme?.text
            font = scheme?.font
            backgroundColor = scheme?.backgroundColor?.let {
                // Drops the alpha byte and prints six lowercase hex digits, so 0xFF336699 becomes
                // #336699 and 255 becomes #0000ff.
                String.format("#%06x", 0xFFFFFF and it)
            }
        }

        val ext = StoryMessageExtension(
            messageType = when (entity.mediaType) {
                StoryMediaType.TYPE_PHOTO -> "image"
                StoryMediaType.TYPE_VIDEO -> "video"
                StoryMediaType.TYPE_TEXT -> "textStory"
            },
            fileKey = fileKey,
            schemes = schemes,
            text = text,
            font = font,
            backgroundColor = backgroundColor
        )

        val to = sender.storyTo
        val from = sender.fromJidProvider()
        val message = Message()
        message.addExtension(ext)
        message.addExtension(ExtensionFlag(1))
        message.setTo(to)
        message.setFrom(from)
        message.setType(Message.Type.chat)

        // Send errors are caught there and come back as SyncResult.FAILURE instead of being
        // thrown.
        return sender.sendMessageInternal(message)
    }
}
