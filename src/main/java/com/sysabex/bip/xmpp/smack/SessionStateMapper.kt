/*
 * Maps each Long, whose value is ignored, to the FollowMeSessionState of jid. The first flag is
 * true when "active" presence is missing or jid is suspended, and the second is the presence flag.
 */
package com.sysabex.bip.xmpp.smack

import common.FollowMeSessionState

private class SessionStateMapper(
    private val observer: FollowMeSessionObserver,
    private val jid: String
) : (Long) -> FollowMeSessionState {
    override fun invoke(it: Long): FollowMeSessionState {
        val hasPriority = observer.sessionManager.hasPresence(jid, "active")
        val isSuspended = observer.sessionManager.isSuspended(jid)
        return FollowMeSessionState(!hasPriority || isSuspended, hasPriority)
    }
}
