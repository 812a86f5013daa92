package com.sysabex.bip.ui.channel.helpers

import io.reactivex.subjects.PublishSubject

/**
 * Function to get deleted channel subject
 */
val getDeletedChannelSubject: () -> PublishSubject<String> = { ChannelHelper.deletedChannelSubject }
