package com.sysabex.bip.ui.chat

import android.content.DialogInterface
import com.sysabex.bip.ui.hyperlink.JoinGroupHyperlinkLauncher
import com.sysabex.bip.ui.hyperlink.JoinGroupListener
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse

/**
 * The OK button of the join-success dialog ([id] is its caller's listener number): joins the group the
 * [response] names, through the dialog (false), and closes the dialog the [launcher] holds.
 */
class JoinSuccessClickHandler(
    private val launcher: JoinGroupHyperlinkLauncher,
    private val response: BaseWebipResponse,
    private val listener: JoinGroupListener,
    private val id: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val groupName = response.groupName
        listener.joinGroup(groupName, groupName + JidUtils.domainSuffix(), false)
        dialog.dismiss()
    }
}
