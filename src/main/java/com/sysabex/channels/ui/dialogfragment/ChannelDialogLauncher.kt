package com.sysabex.channels.ui.dialogfragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogButton
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.channels.ui.viewmodel.followedchannels.UnfollowRequested

/** The result keys of the channels page's unfollow question. */
const val DIALOG_BUNDLE_CONFIRMED = BipFragmentDialog.CONFIRMED_KEY
const val DIALOG_BUNDLE_KEY_ITEM = "DIALOG_BUNDLE_KEY_ITEM"

/**
 * The unfollow question of a channel list. It keeps the channel it was last shown for, so the answer
 * (the "DIALOG_RESULT_UNFOLLOW" result on the fragment's child manager) pairs with it.
 */
class ChannelDialogLauncher {
    private var channelId: String? = null

    /** Asks whether to stop following the channel [channelId]. */
    fun show(fragment: Fragment, channelId: String) {
        this.channelId = channelId
        BipDialogBuilder2(type = BipDialogType.Warning).apply {
            titleRes = R.string.channel_unfollow
            messageRes = R.string.channel_unfollow_message
            positiveRes = R.string.channel_unfollow
            negativeRes = R.string.dialog_btn_cancel
            resultKey = "DIALOG_RESULT_UNFOLLOW"
        }.build().showDialog(fragment.childFragmentManager, "BipFragmentDialog")
    }

    /**
     * Asks whether to stop following [item] (the "see all" page): the answer is the dialog's ACTION_KEY
     * (PRIMARY_ACTION when confirmed) under "DIALOG_RESULT_UNFOLLOW"; the page's view model takes the channel asked
     * about with [takeAskedChannel].
     */
    fun show(fragment: Fragment, item: com.sysabex.entities.channel.entities.ChannelListItem) {
        askedChannel = item
        show(fragment, item.channelId)
    }

    /**
     * Asks whether to stop following [item] (the channels page): the answer, "DIALOG_RESULT_UNFOLLOW", carries whether it
     * was confirmed (DIALOG_BUNDLE_CONFIRMED) and the channel (DIALOG_BUNDLE_KEY_ITEM).
     */
    fun showUnfollowDialog(fragment: Fragment, item: com.sysabex.entities.channel.entities.ChannelListItem) {
        BipDialogBuilder2(type = BipDialogType.Warning).apply {
            titleRes = R.string.channel_unfollow
            messageRes = R.string.channel_unfollow_message
            positiveRes = R.string.channel_unfollow
            negativeRes = R.string.dialog_btn_cancel
            resultKey = "DIALOG_RESULT_UNFOLLOW"
            addBundle(Bundle().apply { putParcelable(DIALOG_BUNDLE_KEY_ITEM, item) })
        }.build().showDialog(fragment.childFragmentManager, "BipFragmentDialog")
    }

    companion object {
        @Volatile
        private var askedChannel: com.sysabex.entities.channel.entities.ChannelListItem? = null

        /** The channel the "see all" page last asked about (once; null when none is pending). */
        @JvmStatic
        fun takeAskedChannel() = askedChannel.also { askedChannel = null }
    }

    /** The confirmed unfollow of the channel last asked about (null when none was asked, or not confirmed). */
    fun handleResult(bundle: Bundle): UnfollowRequested? {
        val confirmed = bundle.getParcelable<BipDialogButton>(BipFragmentDialog.BUNDLE_KEY_CLICK_BUTTON) == BipDialogButton.Positive
        val id = channelId.takeIf { confirmed } ?: return null
        channelId = null
        return UnfollowRequested(id)
    }
}
