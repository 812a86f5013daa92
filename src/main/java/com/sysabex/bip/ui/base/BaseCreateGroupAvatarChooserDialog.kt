package com.sysabex.bip.ui.base

import android.app.Activity
import com.sysabex.bip.ui.avatar.AvatarChooserDialog
import common.AvatarChooserCallback
import common.GroupAvatarLauncher

class BaseCreateGroupAvatarChooserDialog : AvatarChooserDialog {

    private val groupActivity: BaseCreateGroupActivity

    constructor(activity: BaseCreateGroupActivity, appCompatActivity: Activity, callback: AvatarChooserCallback) : super(appCompatActivity, callback) {
        groupActivity = activity
    }

    override fun onExtraOptionClicked() {
        super.onExtraOptionClicked()
        GroupAvatarLauncher.launch(groupActivity.mContext, groupActivity.groupNameEditText.text.toString())
    }

    override fun onRemoveAvatarClicked() {
        groupActivity.selectedAvatar = null
        groupActivity.updateAvatarView()
        groupActivity.setAvatarChanged(true)
    }
}
