/*
 * Gives story tasks their recipient address, JSON serializer and sender jid, and sends their
 * messages on the IO dispatcher over the messaging presenter's connection.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.BipApplication
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.data.syncers.SyncResult
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.cache.serializer.JsonSerializer2
import com.sysabex.data.domainmanager.DomainManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.packet.Message

/**
 * Computed on first access and then kept, so later domain changes do not alter this address.
 */
val STORY_SEND_TO: String by lazy { "story.${DomainManager.getDomain()}" }

/** Sends story messages to the story service ([storyTo]) from the user's jid, over the messaging presenter's connection. */
class StoryMessageSender(
    val jsonSerializer: JsonSerializer2,
    val fromJidProvider: () -> String
) {
    val storyTo: String
        get() = STORY_SEND_TO

    suspend fun sendMessageInternal(message: Message): SyncResult =
        withContext(Dispatchers.IO) {
            // Any Throwable from the context lookup, the casts or sendPacket is logged and mapped
            // to FAILURE. SUCCESS only means sendPacket returned without throwing.
            runCatching {
                val app = BipApplication.getAppContext() as BipApplication
                (app.messagingPresenter.get() as MessagingPresenter).xmppConnection.sendPacket(message)
            }.fold({ SyncResult.SUCCESS }, {
                AppLogger.error("StoryMessageSender", "sendMessageInternal", it)
                SyncResult.FAILURE
            })
        }
}
