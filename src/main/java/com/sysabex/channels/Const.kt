package com.sysabex.channels

/** The channel pages' keys. */
object Const {
    /** The unfollow question's answer: its dialog's action key, PRIMARY_ACTION when confirmed. */
    const val KEY_RESULT_CHANNEL_UNFOLLOW_ACTION = com.sysabex.bip.theme.dialogs.BipFragmentDialog.ACTION_KEY
    const val ACTION_RESULT_UNFOLLOW = "PRIMARY_ACTION"

    object BundleKey {
        /** The list (a HistoryType) the channel search was opened from. */
        const val KEY_HISTORY_TYPE_WHERE_YOU_CAME_FROM = "KEY_HISTORY_TYPE_WHERE_YOU_CAME_FROM"
    }
}
