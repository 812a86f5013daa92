/*
 * Reacts to a channel info lookup for a linked channel post. On success it either refuses access
 * with an error dialog or opens the channel chat at the given message. On failure it shows a
 * warning dialog with the error details.
 */
package com.sysabex.bip.ui.hyperlink

import android.app.Activity
import com.sysabex.bip.R
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.chat.ChannelChatActivity
import com.sysabex.entities.channel.entities.ChannelInfo
import com.sysabex.entities.channel.entities.Role
import org.apache.commons.compress.archivers.sevenz.getErrorMessage

internal class OpenChannelPostHandler(
    private val activity: Activity,
    private val channelJid: String,
    private val messagePid: String
) : (Result<ChannelInfo>) -> Unit {
    override fun invoke(result: Result<ChannelInfo>) {
        result.onSuccess { channel ->
            if (channel.role == Role.BLOCKED || (!channel.isPublic && channel.role == Role.NONE)) {
                // Access is refused when the user is blocked, or when the channel is private and
                // the user has no role; a public channel with role NONE still opens.
                BipDialogHelper.showDialog(
                    activity,
                    BipDialogType.Error,
                    R.string.error,
                    R.string.channel_post_access,
                    R.string.dialog_btn_ok,
                    true
                )
            } else {
                activity.startActivity(ChannelChatActivity.getStartIntent(activity, channelJid, messagePid))
            }
        }
        // Only one of onSuccess and onFailure runs for a given Result.
        result.onFailure { t ->
            BipDialogHelper.showDialogWithDetails(
                activity,
                BipDialogType.Warning,
                R.string.warning,
                getErrorMessage(activity, t),
                R.string.dialog_btn_ok,
                true
            )
        }
    }
}
