package com.sysabex.bip.utils

import io.reactivex.subjects.BehaviorSubject

/** The space (px) the main screen's bottom bar takes over the lists; lists pad their bottom by the latest value. */
object BottomInsetBus {
    @JvmStatic
    val bottomInset: BehaviorSubject<Int> = BehaviorSubject.create()
}
