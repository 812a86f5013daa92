package androidx.camera.core

import android.app.Activity
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.search.GroupParticipantsSearchActivity

/**
 * The participants search's handler of an invited user's options (not CameraX code).
 * "Revoke invite" cancels the invite in the screen's invite store, as group info's invite menu does (cancelInvite).
 */
class InvitedUserOptionHandler(private val activity: Activity) : GroupParticipantOptionsDialog.InvitedUserOptionListener {
    override fun onOptionSelected(item: GroupParticipantItem, invitedUser: GroupInviteUser) {
        if (item == GroupParticipantItem.REMOVE_FROM_INVITED) (activity as GroupParticipantsSearchActivity).groupInviteRepository
            .cancel(activity.intent.getStringExtra("EXTRA_JID").orEmpty(), invitedUser.jid)
    }
}
