package com.sysabex.bip.voip.conference

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The participants of a conference call as stored with it (comma separated jids), and the current conference's
 * participants (state: changes whenever they change; the call lists refresh on it).
 */
object ConferenceParticipants {
    @JvmStatic
    val state: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    /** Fills [into] with each stored participant (jid to jid). */
    @JvmStatic
    fun populate(biPartyJids: String?, into: MutableMap<String, String>) {
        biPartyJids.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { into[it] = it }
    }

    @JvmStatic
    fun j(biPartyJids: String?, into: MutableMap<String, String>) = populate(biPartyJids, into)
}
