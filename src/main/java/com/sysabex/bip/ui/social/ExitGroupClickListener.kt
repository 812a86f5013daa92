/*
 * Builds a confirmation dialog for leaving a social group, with the group's name in its message,
 * and passes this listener to the ExitGroupConfirmListener that runs once the user confirms.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.view.View
import com.sysabex.bip.R
import o.AlertMenuBuilder

/**
 * Shows the confirmation dialog for leaving the social group.
 */
internal class ExitGroupClickListener(val activity: SocialInfoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val hostActivity: Activity = SocialInfoActivity.getHostActivity(activity)
        val builder = AlertMenuBuilder(hostActivity)
        builder.title = builder.context.getString(R.string.titleToBeSureAboutDeleteChatAndExitGroup)
        // Throws if the social info is null; a missing group name shows as empty text in the
        // message.
        val socialGroupName = SocialInfoActivity.getSocialInfo(activity)!!.socialGroupName ?: ""
        val dialog = builder.setMessage(R.string.exitGroupAlertText, socialGroupName)
        dialog.confirmListener = ExitGroupConfirmListener(this)
        dialog.show()
    }

}
