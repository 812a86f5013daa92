package com.sysabex.repositories.groupinvite

import com.sysabex.bip.groupinvite.data.GroupInviteUser
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The pending invites per group. The tree holds no invite request or table, so invites live for the process:
 * the info screen's resend keeps an invite, cancel drops it.
 */
class GroupInviteRepository {
    private val invites = ConcurrentHashMap<String, BehaviorSubject<List<GroupInviteUser>>>()

    private fun of(groupJid: String) = invites.getOrPut(groupJid) { BehaviorSubject.createDefault(emptyList()) }

    fun observe(groupJid: String): Observable<List<GroupInviteUser>> = of(groupJid)

    fun cancel(groupJid: String, jid: String) {
        val subject = of(groupJid)
        subject.onNext(subject.value.orEmpty().filter { it.jid != jid })
    }
}
