package com.sysabex.bip.ui.groupchat

import android.app.Activity
import com.sysabex.bip.BipApplication
import com.sysabex.bip.groupinvite.domain.ObserveGroupInviteUserForInfoInteractor
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.adapters.InvitedUsersListener
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.repositories.groupinvite.GroupInviteRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

/**
 * Loads a group's members for its info screen, through the app's messaging presenter (the group service's member
 * lists), and its pending invites from the invite store; hands both to the screen. `pageSize` is the member count
 * from which the screen asks for the count on its own (none: the list is always whole). Without an invite
 * interactor (the participants search outside invite mode) no invites are loaded.
 */
class GroupChatHelper(
    private val activity: Activity,
    private val groupJid: String,
    private val pageSize: String?,
    private var membersListener: GroupChatMembersListener?,
    private var invitesListener: InvitedUsersListener?,
    private val invites: ObserveGroupInviteUserForInfoInteractor?,
    private val inviteRepository: GroupInviteRepository?,
) {
    private val disposables = CompositeDisposable()
    /** Done once the first member list is handed on (or failed): the invites come after it, so their list takes over a shared view. */
    private val membersLoaded = CompletableSubject.create()

    init {
        refresh()
        if (invites != null) disposables.add(membersLoaded.andThen(invites.observe(groupJid)).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invitesListener?.updateInviteList(it.toMutableList()) },
                { AppLogger.error(TAG, "invites of $groupJid", it) }))
    }

    fun refresh() {
        val presenter = (activity.application as BipApplication).messagingPresenter.get() as MessagingPresenter
        disposables.add(presenter.groupChatManager.getParticipants(groupJid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ participants ->
                val listener = membersListener ?: return@subscribe
                listener.showParticipants(this, participants, pageSize == null || participants.size < pageSize.toInt())
                listener.updateAdmins(this, participants.filter { it.isAdmin || it.isOwner }.map { it.jid }, false)
                membersLoaded.onComplete()
            }, { AppLogger.error(TAG, "participants of $groupJid", it); membersLoaded.onComplete() }))
    }

    /** Renames the group: its subject on the group service and its conversation row's alias. */
    fun updateName(name: String): Observable<Boolean> {
        val presenter = (activity.application as BipApplication).messagingPresenter.get() as MessagingPresenter
        return presenter.groupChatManager.changeSubject(groupJid, name)
    }

    /** The tree has no invite request: a resent invite stays pending. */
    fun resendInvite(jid: String) {
        AppLogger.info(TAG, "resend invite to $jid in $groupJid")
    }

    fun cancelInvite(jid: String) {
        inviteRepository?.cancel(groupJid, jid)
    }

    fun release() {
        disposables.dispose()
        membersListener = null
        invitesListener = null
    }

    private companion object {
        const val TAG = "GroupChatHelper"
    }
}
