package com.sysabex.bip.voip.conference.actionsheets

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.bip.ui.adapters.ImageItemsCollector
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo
import com.sysabex.entities.Sql.UserEntity
import common.PermissionCallback

/** Who hears the participant sheet's call: the participants chosen and whether it is a voice (else video) call. */
interface content {
    fun onParticipantsSelected(participants: List<GroupNewSelectedUserInfo>, isVoice: Boolean)
}

/** The call button's permissions are held: the sheet hands its chosen participants on. */
class contentState(private val sheet: BaseActionSheetParticipantsFragment, private val isVoice: Boolean, private val id: Int) :
    PermissionCallback {
    override fun onGranted() {
        sheet.startCall(isVoice)
    }
}

/** The sheet opens fully expanded, so the list and the call buttons show at once. */
class ParticleLayout : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** A chosen participant's remove button takes the participant off; a refused phone-state permission closes the sheet. */
class ParticlesContent(private val sheet: BaseActionSheetParticipantsFragment) : ImageItemsCollector, FragmentResultListener {
    override fun onUserRemoved(user: GroupNewSelectedUserInfo) {
        sheet.unselect(user.jid)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        sheet.dismissAllowingStateLoss()
    }
}

/** How the participant sheet is opened: over [fm], listing [users] (all chosen when [selectAll]); [listener] hears the call. */
class SelectParticipantCompanion {
    fun show(fm: FragmentManager, users: List<UserEntity>?, selectAll: Boolean, listener: content?) {
        val sheet = ActionSheetSelectParticipantFragment()
        ActionSheetSelectParticipantFragment.setUserEntityList(sheet, users)
        ActionSheetSelectParticipantFragment.setSelectAllByDefault(sheet, selectAll)
        sheet.listener = listener
        sheet.show(fm, "conf_users_dialog")
    }
}
