package com.sysabex.bip.ui.channel.helpers

/**
 * Function to get message ID for deletion
 */
val getMessageIdForDeletion: (Int) -> CharSequence = { it.toString() }
