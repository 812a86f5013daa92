package com.sysabex.bip.ui.firststart.profile

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.groupchat.GroupParticipant

/**
 * A participant option's handler by case. 1 (the participants search): "Contact info" opens the member's contact
 * screen. The other options do nothing here: nothing in the tree shows what they do from this screen.
 */
class ProfileButtons(private val activity: Activity, private val id: Int) :
    GroupParticipantOptionsDialog.ParticipantOptionListener {
    override fun onOptionSelected(item: GroupParticipantItem, participant: GroupParticipant) {
        if (id == 1 && item == GroupParticipantItem.CONTACT) {
            activity.startActivity(Intent(activity, ContactInfoActivity::class.java).putExtra("EXTRA_JID", participant.jid))
        }
    }
}
