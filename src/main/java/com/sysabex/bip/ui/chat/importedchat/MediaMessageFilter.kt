/*
 * Predicate over message entities that accepts photo, video, document, audio and audio-record
 * types by comparing messageType with each type's value, and rejects every other type.
 */
package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.MessageType

/**
 * Keeps only the message types that carry a media file.
 */
internal val MediaMessageFilter =
	object : (MessageEntity) -> Boolean {
		override fun invoke(messageEntity: MessageEntity): Boolean =
			messageEntity.messageType == MessageType.PHOTO.value ||
					messageEntity.messageType == MessageType.VIDEO.value ||
					messageEntity.messageType == MessageType.DOCUMENT.value ||
					messageEntity.messageType == MessageType.AUDIO.value ||
					messageEntity.messageType == MessageType.AUDIO_RECORD.value
	}
