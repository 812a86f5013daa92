/*
 * Handles the server reply to a group join by branching on its error code. The listener receives
 * errors and joins, and on code 0 it also hosts the result dialog, which is stored on the
 * launcher.
 */
package com.sysabex.bip.ui.hyperlink

import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.getErrorMessageResId
import com.sysabex.bip.R
import com.sysabex.bip.battery.impl.DismissListenerAdapter
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.JoinSuccessClickHandler
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse

internal class JoinGroupResponseHandler(
    private val launcher: JoinGroupHyperlinkLauncher,
    private val listener: JoinGroupListener
) : (BaseWebipResponse) -> Unit {
    override fun invoke(response: BaseWebipResponse) {
        listener.run {
            // A missing or empty group name turns codes 4224 and 0 into the same error path as any
            // other code.
            when (response.errorCode) {
                4224 -> {
                    if (response.groupName.isNullOrEmpty()) {
                        showError(response.errorCode.getErrorMessageResId())
                    } else {
                        // The jid is the group name plus the domain suffix; for name g1 it is g1
                        // followed by JidUtils.domainSuffix(). joinGroup then gets the flag true.
                        val groupJid = response.groupName + JidUtils.domainSuffix()
                        joinGroup(response.groupName, groupJid, true)
                    }
                }

                0 -> {
                    if (response.groupName.isNullOrEmpty()) {
                        showError(response.errorCode.getErrorMessageResId())
                    } else {
                        // The cast requires the listener to be a BaseFragmentActivity; any other
                        // listener throws ClassCastException here.
                        launcher.dialog = BipDialogBuilder(this@run as BaseFragmentActivity, BipDialogType.Info).apply {
                            messageResId = R.string.group_join_success
                            positiveButtonResId = R.string.okButtonText
                            // The launcher is both the dismiss target and the click target.
                            dismissListener = DismissListenerAdapter(launcher, 9)
                            positiveClickListener = JoinSuccessClickHandler(launcher, response, this@run, 1)
                            cancelable = true
                        }.build()
                    }
                }

                else -> {
                    showError(response.errorCode.getErrorMessageResId())
                }
            }
        }
    }
}
