package com.sysabex.bip.ui.dialogs.groupparticipant

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantAction
import com.sysabex.bip.ui.dialogs.groupparticipant.models.GroupParticipantInviteAction
import com.sysabex.bip.ui.groupchat.GroupParticipant

/**
 * A participant's (or an invited user's) options as a list dialog. "Send message" is handed to the screen as a
 * [GroupParticipantInviteAction]; every tapped option also goes to the option listener of its kind.
 */
class GroupParticipantOptionsDialog(
    private val activity: Activity,
    private val participant: GroupParticipant?,
    private val onAction: (GroupParticipantAction) -> Unit,
    private val invitedUser: GroupInviteUser?,
) {
    fun interface ParticipantOptionListener {
        fun onOptionSelected(item: GroupParticipantItem, participant: GroupParticipant)
    }

    fun interface InvitedUserOptionListener {
        fun onOptionSelected(item: GroupParticipantItem, invitedUser: GroupInviteUser)
    }

    val items = ArrayList<GroupParticipantItem>()
    var participantOptionListener: ParticipantOptionListener? = null
    var invitedUserOptionListener: InvitedUserOptionListener? = null

    /** A member's options: contact, add to contacts (not a contact yet), calls, chat; for an admin also make admin and remove. */
    fun addMemberOptions(isAdmin: Boolean) {
        val member = participant ?: return
        items.add(GroupParticipantItem.CONTACT)
        if (!member.isContact) items.add(GroupParticipantItem.ADD_TO_CONTACT)
        items.addAll(listOf(GroupParticipantItem.VOICE_CALL, GroupParticipantItem.VIDEO_CALL, GroupParticipantItem.CHAT))
        if (isAdmin) {
            if (!member.isAdmin) items.add(GroupParticipantItem.MAKE_ADMIN)
            items.add(GroupParticipantItem.REMOVE_FROM_GROUP)
        }
    }

    fun addInvitedUserOptions() {
        items.add(GroupParticipantItem.REMOVE_FROM_INVITED)
    }

    fun showDialog() {
        val title = participant?.let { it.displayName ?: it.jid } ?: invitedUser?.let { it.name ?: it.jid }
        AlertDialog.Builder(activity).setTitle(title)
            .setItems(items.map { activity.getString(it.title) }.toTypedArray()) { _, index -> select(items[index]) }
            .show()
    }

    private fun select(item: GroupParticipantItem) {
        if (participant != null) {
            if (item == GroupParticipantItem.CHAT) onAction(GroupParticipantInviteAction(participant.jid, participant.displayName))
            participantOptionListener?.onOptionSelected(item, participant)
        }
        if (invitedUser != null) invitedUserOptionListener?.onOptionSelected(item, invitedUser)
    }
}
