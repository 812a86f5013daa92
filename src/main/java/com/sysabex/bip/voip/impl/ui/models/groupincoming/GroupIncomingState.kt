package com.sysabex.bip.voip.impl.ui.models.groupincoming

/** A member of an incoming group call: jid, name, picture address, and whether it is the one who calls. */
data class GroupParticipant(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val isCaller: Boolean,
)

/**
 * What the incoming group call screen shows: the members, the line of their names ("Ayse and others"), the call's
 * kind ("Audio Group Call") and how many are in the call.
 */
data class GroupIncomingState(
    val participants: List<GroupParticipant>,
    val participantsAliasesText: String,
    val callTypeText: String,
    val participantCount: Int,
)
