/*
 * Extension that records a secret chat state change and relays it. A state different from the
 * cached one starts a background SmsStatusCallable, which updates the cache only on success. The
 * message is then saved and sent only to an active chat. Any throwable is logged, not rethrown.
 */
package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.camera.cameraV2.SmsStatusCallable
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.sql.contracts.MessageCursorMapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

suspend fun SecretChatStateUpdater.updateSecretChatState(
	toJid: String,
	newState: Int,
	oldState: Int,
	fromJid: String,
	messagingPresenter: MessagingPresenter,
) = try {
	// A missing cache entry reads as -1, so an uncached chat triggers the update unless newState
	// is -1.
	if ((secretChatStateCache.stateMap[toJid] ?: -1) != newState) {
		Single
			.fromCallable(SmsStatusCallable(toJid, newState, 1))
			.subscribeOn(Schedulers.io())
			.subscribe({ secretChatStateCache.stateMap[toJid] = newState }, {})
	}

	val (msg, msgEntity) = buildMessage(newState, oldState, toJid, fromJid)

	MessageCursorMapper.saveMessage(AppContextHolder.getContext(), msgEntity)

	if (isActiveChat(toJid)) {
		messagingPresenter.sendPacket(msg)
	}
	// The try's last statement is an if with no else, which Kotlin refuses as the try's value.
	Unit
} catch (e: Throwable) {
	AppLogger.logError("SecretChatStateUpdater", "Error updating secret chat state", e)
}
