package com.sysabex.bip.ui.channel.helpers

import io.reactivex.subjects.PublishSubject

/**
 * Creates the subject for observing deleted channels
 */
val deletedChannelSubjectInitializer: () -> PublishSubject<String> = { PublishSubject.create() }
