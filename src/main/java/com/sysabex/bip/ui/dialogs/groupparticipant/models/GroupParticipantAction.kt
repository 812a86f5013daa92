package com.sysabex.bip.ui.dialogs.groupparticipant.models

/** What a participant's options dialog hands to its screen (GroupParticipantViewModel.submitAction). */
interface GroupParticipantAction

/**
 * A chat with a participant asked for. The search screen builds it from (jid, name); the view model also reads
 * the group and the source it came from, which no caller sets.
 */
class GroupParticipantInviteAction(
    val jid: String,
    val name: String?,
    val groupJid: String? = null,
    val sourceJid: String? = null,
) : GroupParticipantAction

/** A member's admin state to flip: the view model asks for the group's member jids (see AdminToggleRequest). */
class ToggleAdminAction(val userJid: String, val isAdmin: Boolean) : GroupParticipantAction

/** The answer to an invite action: the participant's display name and nickname, and the jid whose chat it asks for. */
data class ActionResult(val displayName: String, val nickname: String, val jid: String)

/** The answer to a toggle-admin action: the group's member jids. */
data class ParticipantsLoaded(val jids: List<String>)
