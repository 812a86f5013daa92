package com.sysabex.bip.voip.conference.actionsheets.interactors

import com.sysabex.bip.BipApplication
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.util.JidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The group whose members the participant sheet lists. */
data class GroupMembersRequest(val groupJid: String?)

/** The members of a group, for the participant sheet. */
interface GetGroupMembersParticipantInteractor {
    suspend fun doWork(request: GroupMembersRequest): List<GroupParticipant>
}

/** The group's members as the group service lists them, the own account left out. */
class ParticipantsInteractor : GetGroupMembersParticipantInteractor {
    override suspend fun doWork(request: GroupMembersRequest): List<GroupParticipant> {
        val groupJid = request.groupJid ?: return emptyList()
        return withContext(Dispatchers.IO) {
            val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
            presenter.groupChatManager.getParticipants(groupJid).blockingFirst()
                .filter { !JidUtils.isOwnJid(it.jid) }
        }
    }
}
