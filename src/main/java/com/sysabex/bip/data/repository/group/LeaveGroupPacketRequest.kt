/*
 * Expires the group's invite links, then builds an unavailable presence for the user's own
 * occupant address in the group and sends it through the shared IqSender. It suspends until the
 * first reply that matches the presence's packet ID arrives, and returns null if the stream
 * completes without one.
 */
package com.sysabex.bip.data.repository.group

import com.facebook.drawee.backends.pipeline.IqRequestBuilder
import com.sysabex.bip.groupinvite.domain.expirelinkcases.GroupLinkRequest
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.client.smack.MucItem
import com.sysabex.bip.xmpp.client.smack.IqSender
import com.sysabex.data.repositories.UserAccount

import kotlinx.coroutines.rx2.awaitFirstOrNull

import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smackx.muc.packet.MUCUser

// Leaves a group chat by sending an unavailable presence to the group
internal class LeaveGroupPacketRequest(
    private val repository: NetworkGroupRepositoryImpl,
    private val groupJid: String,
    private val packetId: String?,
) {

    suspend operator fun invoke() : Packet? {
        val messagingPresenter = repository.messagingPresenter
        val groupChatSession = messagingPresenter.groupChatSession

        // Expire the invite links of the group being left
        messagingPresenter.groupLinkExpirer.get().expire(GroupLinkRequest(groupJid))

        AppLogger.info("GroupChatManager", "leaveGroup groupJid : $groupJid")

        val presence = Presence(Presence.Type.unavailable).apply {
            // A packet ID passed in by the caller is reused; otherwise a new one is generated.
            setPacketID(packetId ?: Packet.nextID())
            // The address is the group JID, a slash and the user ID, so group g@x with user u
            // gives g@x/u; the cast throws if the account is not a UserAccount.
            setTo(groupJid + "/" + (groupChatSession.accountRepository.get() as UserAccount).getUserId())

            val submitForm = MUCUser()
            submitForm.setItem(MucItem(null, "none"))
            addExtension(submitForm)
        }
        val request = IqSender.newRequestBuilder(groupChatSession.connection.get())
        request.packet = presence
        // Only a Packet whose ID equals this presence's ID completes the request.
        request.filter = IqRequestBuilder.answerFilter(Packet::class.java, presence.packetID)
        val observable = IqSender.getInstance().send(request.build())

        return observable.awaitFirstOrNull()
    }
}
