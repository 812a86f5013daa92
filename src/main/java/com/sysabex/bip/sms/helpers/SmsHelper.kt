package com.sysabex.bip.sms.helpers

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/** The SMS side's data set-up at process start: the blocked numbers and the threads they leave blocked. */
object SmsHelper {
    /**
     * Follows blocked_sms: each time it changes the blocked list is cached (StartDataListHandler), the threads whose
     * messages all come from blocked senders are collected (StartFilterHandler), and listeners are told (StartCompletedHandler).
     */
    @JvmStatic
    fun init() {
        ActionSheetParticipantCompanion.ensureInitialized()
        Flowable.fromPublisher(GetBlockedSmsUserListFunction(MessageRepositoryImpl.getBlockedSmsDao()))
            .subscribeOn(Schedulers.io())
            .doOnNext(StartDataListHandler)
            .doOnNext(StartFilterHandler)
            .subscribe(StartCompletedHandler, StartFailedHandler)
    }

    /** Only the default SMS app may delete from the telephony provider. */
    @JvmStatic
    fun canDeleteMessages(): Boolean = SmsContactsHelper.isBipDefaultSmsProvider()
}
