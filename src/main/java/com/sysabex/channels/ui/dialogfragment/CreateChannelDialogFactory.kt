package com.sysabex.channels.ui.dialogfragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.sysabex.entities.channel.entities.ChannelListItem

/** Makes the channels page's create-channel step. */
object CreateChannelDialogFactory {
    /** [channel]: the channel to edit, null for a new one ([edit] says which). */
    @JvmStatic
    fun create(channel: ChannelListItem?, edit: Boolean): DialogFragment = CreateChannelDialogFragment().apply {
        arguments = Bundle().apply {
            putParcelable("channel", channel)
            putBoolean("edit", edit)
        }
    }
}

/**
 * The create-channel step: the new-channel screen (CreateNewChannelActivity) is the form, so this fragment opens it
 * and closes (that screen reads no channel to edit).
 */
class CreateChannelDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        val intent = Intent().setClassName(requireContext(), "com.sysabex.bip.ui.channel.CreateNewChannelActivity")
        startActivity(intent)
        dismissAllowingStateLoss()
    }
}
