package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.entities.Sql.MessageEntity

/**
 * Returns the message list itself as an Iterable.
 */
internal val UploadIdentity =
	object : (List<MessageEntity>) -> Iterable<MessageEntity> {
		// Returns the same list as the Iterable; nothing is copied.
		override fun invoke(messages: List<MessageEntity>): Iterable<MessageEntity> = messages
	}
