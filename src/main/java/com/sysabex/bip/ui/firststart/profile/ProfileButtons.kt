/*
 * Carries out an option tapped in a group participant's options dialog: screens are opened and
 * calls started at once, while a member's role change goes to the messaging presenter's group chat
 * manager on an IO thread, and its outcome comes back on the main thread. The group being changed
 * is read from the activity's intent extra EXTRA_JID, so that extra must hold the group.
 */
package com.sysabex.bip.ui.firststart.profile

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantItem
import com.sysabex.bip.ui.dialogs.groupparticipant.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.data.util.JidUtils
import com.sysabex.bip.voip.call.enums.CallOrigin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A participant option's handler by case. 1 (the participants search, its group in EXTRA_JID): contact info, chat,
 * voice/video call, add to contacts (the contacts app's insert screen with the member's number, ChatHelper.openAddContact),
 * and, as group info's ParticipantDialog does, make admin and remove.
 */
class ProfileButtons(private val activity: Activity, private val id: Int) :
    GroupParticipantOptionsDialog.ParticipantOptionListener {
    override fun onOptionSelected(item: GroupParticipantItem, participant: GroupParticipant) {
        // Only case 1 does anything; with any other id, every option is ignored.
        if (id != 1) return
        val jid = participant.jid
        when (item) {
            GroupParticipantItem.CONTACT -> activity.startActivity(Intent(activity, ContactInfoActivity::class.java).putExtra("EXTRA_JID", jid))
            GroupParticipantItem.CHAT -> activity.startActivity(ChatHelper.createIntent(activity, jid))
            // Voice and video calls differ only in the third argument: null here, "video" for
            // VIDEO_CALL.
            GroupParticipantItem.VOICE_CALL -> CallManager.getInstance().startCall(jid, CallOrigin.GROUP_INFO, null)
            GroupParticipantItem.VIDEO_CALL -> CallManager.getInstance().startCall(jid, CallOrigin.GROUP_INFO, "video")
            // The number for the contacts app is derived from the member's jid by JidUtils.
            GroupParticipantItem.ADD_TO_CONTACT -> ChatHelper.openAddContact(activity, null, JidUtils.toPhoneNumber(jid), true)
            GroupParticipantItem.MAKE_ADMIN -> change(jid, "admin")
            // Removal is an affiliation change to "none", just as making an admin is a change to
            // "admin".
            GroupParticipantItem.REMOVE_FROM_GROUP -> change(jid, "none")
            else -> {}
        }
    }

    private fun change(jid: String, affiliation: String) {
        // The admin and remove options need a BaseFragmentActivity; with any other activity this
        // cast throws ClassCastException before any request is made.
        val screen = activity as BaseFragmentActivity
        // The request is kept in the screen's disposables, so it ends with them; a success needs
        // no further step here.
        screen.disposables.add(screen.getMessagingPresenter().groupChatManager
            .changeMember(activity.intent.getStringExtra("EXTRA_JID"), jid, affiliation)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error ->
                AppLogger.error("ProfileButtons", "$affiliation $jid", error)
                // A failure is logged with the affiliation and jid, then shown as a short toast.
                common.ToastHelper.show(R.string.group_info_error, activity, 0)
            }))
    }
}
