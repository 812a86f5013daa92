package com.sysabex.bip.ui.channel.featurechannels

/** The unfollow question's result keys, as the channel pages read them. */
const val DIALOG_BUNDLE_CONFIRMED = com.sysabex.channels.ui.dialogfragment.DIALOG_BUNDLE_CONFIRMED
const val DIALOG_BUNDLE_KEY_ITEM = com.sysabex.channels.ui.dialogfragment.DIALOG_BUNDLE_KEY_ITEM
