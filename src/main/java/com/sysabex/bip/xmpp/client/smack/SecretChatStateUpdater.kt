package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.smack.iq.SecretChatInfoMessage
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jivesoftware.smack.packet.Message

/**
 * Sets a one-to-one chat's secret-chat timer (updateSecretChatState): the chat's stored timer, the info row in the chat
 * and, while the chat is on screen, the change sent to the peer.
 */
class SecretChatStateUpdater {
    val secretChatStateCache = SecretChatStateCache

    /**
     * The change from oldState to newState (seconds, -1 off) as the packet to toJid (from fromJid, with its
     * [SecretChatInfoMessage]) and as the chat's outgoing info row (same packet id; the new time in the body).
     */
    fun buildMessage(newState: Int, oldState: Int, toJid: String, fromJid: String): Pair<Message, MessageEntity> {
        val message = Message(toJid, Message.Type.chat)
        message.from = fromJid
        message.addExtension(SecretChatInfoMessage(SecretChatInfoMessage.statusOf(newState, oldState), newState))
        val entity = MessageEntity(
            packetId = message.packetID,
            messageBody = newState.toString(),
            messageType = MessageType.SECRET_CHAT_INFO.value,
            companionJid = toJid,
            date = System.currentTimeMillis(),
            direction = 1,
            context = MessageContext.NORMAL.value,
        )
        return Pair(message, entity)
    }

    /**
     * The chat screen's call (a secret-chat info row's choice): in the background of scope, the chat with toJid goes
     * from its stored timer to newState, from the user's own jid, over the app's messaging presenter.
     */
    fun launchUpdate(scope: CoroutineScope, toJid: String, newState: Int): Job = scope.launch(Dispatchers.IO) {
        val presenter = BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        updateSecretChatState(toJid, newState, secretChatStateCache.getStateAndCache(toJid), JidUtils.getJid(), presenter)
    }

    /** Whether the chat with jid is the one on screen. */
    fun isActiveChat(jid: String): Boolean = jid == BipApplication.getBipApplication().activeChatScreenJid
}
