package com.sysabex.interactors.groupparticipant

import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.util.JidUtils
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOn

/** A group's members asked for; withoutMe leaves the own account out. */
data class AdminToggleRequest(val groupJid: String, val withoutMe: Boolean)

/** The jids of a group's members as the group service lists them (owners, admins, members). */
class GroupParticipantInteractor : GetGroupParticipantJidsInteractor {
    override fun getParticipantJids(request: AdminToggleRequest): kotlinx.coroutines.flow.Flow<List<String>> =
        kotlinx.coroutines.flow.flow { emit(execute(request)) }.flowOn(kotlinx.coroutines.Dispatchers.IO)

    suspend fun execute(request: AdminToggleRequest): List<String> {
        val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
        return presenter.groupChatManager.getParticipants(request.groupJid).blockingFirst()
            .map { it.jid }
            .filter { !request.withoutMe || !JidUtils.isOwnJid(it) }
    }
}

/** The member jids of a group (AdminToggleRequest), as a flow (GroupParticipantViewModel). */
interface GetGroupParticipantJidsInteractor {
    fun getParticipantJids(request: AdminToggleRequest): kotlinx.coroutines.flow.Flow<List<String>>
}

/** The domain interactors the app graph hands out. */
class DomainInteractors {
    val groupParticipantInteractorProvider: Provider<GroupParticipantInteractor> = Provider { GroupParticipantInteractor() }
}
