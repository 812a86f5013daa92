package com.sysabex.bip.groupinvite.domain

import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.repositories.groupinvite.GroupInviteRepository
import io.reactivex.Observable

/** A group's pending invites for its info screen, from the invite store. */
class ObserveGroupInviteUserForInfoInteractor(private val repository: GroupInviteRepository) {
    fun observe(groupJid: String): Observable<List<GroupInviteUser>> = repository.observe(groupJid)
}
