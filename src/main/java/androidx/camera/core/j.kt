package androidx.camera.core

import android.app.Activity
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog

/**
 * An obfuscated name for the participants search's handler of an invited user's options (not CameraX code).
 * It does nothing: the search screen keeps its group jid to itself, and nothing shows what "Revoke invite" sends.
 */
class j(private val activity: Activity) : GroupParticipantOptionsDialog.InvitedUserOptionListener {
    override fun onOptionSelected(item: GroupParticipantItem, invitedUser: GroupInviteUser) {
    }
}
