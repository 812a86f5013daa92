/*
 * Adapts the avatar chooser to group creation: it launches the group avatar picker with the typed
 * group name and resets the group screen's avatar state when a chooser result arrives.
 */
package com.sysabex.bip.ui.base

import android.app.Activity
import com.sysabex.bip.ui.avatar.AvatarChooserDialog
import com.sysabex.biputil.permission.PermissionManager
import common.GroupAvatarLauncher

class BaseCreateGroupAvatarChooserDialog : AvatarChooserDialog {

    private val groupActivity: BaseCreateGroupActivity

    constructor(activity: BaseCreateGroupActivity, appCompatActivity: Activity, callback: PermissionManager) : super(appCompatActivity, callback) {
        groupActivity = activity
    }

    override fun openGallery() {
        super.openGallery()
        GroupAvatarLauncher.launch(groupActivity.mContext, groupActivity.groupNameEditText.text.toString())
    }

    override fun onChooserResult() {
        // Clears any chosen avatar, then shows the placeholder and marks the avatar as changed.
        groupActivity.selectedAvatar = null
        groupActivity.updateAvatarPlaceholder(true)
        groupActivity.setAvatarChanged(true)
    }
}
