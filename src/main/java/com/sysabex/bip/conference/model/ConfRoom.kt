/*
 * Holds a serializable call room with its initiator, token, room details and participants. Every
 * parameter has a default, so the JVM overloads can drop any trailing arguments.
 * addNewParticipants merges in new entries and keeps one participant per jid.
 */
package com.sysabex.bip.conference.model

import java.io.Serializable

data class ConfRoom @JvmOverloads constructor(
    var callInitiator: Participant = Participant(),
    var token: String? = null,
    var roomName: String = "",
    var participants: List<Participant> = emptyList(),
    var date: Long = 0,
    var jwtExpire: Int = 0,
    var duration: Int = 0,
    var companionJid: String = "",
    var pid: String = "",
    var callType: String? = "",
    var subject: String? = "",
    var eventType: String? = ""
) : Serializable {
    /** This side started the call (the initiator is the own account). */
    val isStartedByMe: Boolean
        get() = com.sysabex.data.util.JidUtils.isOwnJid(callInitiator.jid)

    fun addNewParticipants(newParticipants: List<Participant>) {
        val combinedParticipants = listOf(participants, newParticipants).flatten()
        val seenJids = mutableSetOf<String>()
        // The first occurrence wins, so for example [a, b] plus [b2, c] with b and b2 sharing a
        // jid gives [a, b, c].
        val uniqueParticipants = combinedParticipants.filter { participant ->
            seenJids.add(participant.jid)
        }
        participants = uniqueParticipants
    }
}
