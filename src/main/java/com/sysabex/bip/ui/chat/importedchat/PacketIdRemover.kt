package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.entities.Sql.MessageEntity

/**
 * Removes each message by its packet id through helper.resourcesResolver. Captures [helper].
 */
internal fun PacketIdRemover(helper: ImportChatHistoryHelper) =
	object : (MessageEntity) -> Unit {
		// Only the packet id is used; the rest of the entity is ignored.
		override fun invoke(messageEntity: MessageEntity) {
			val packetId = messageEntity.packetId
			helper.resourcesResolver.removeMessage(packetId)
		}
	}
