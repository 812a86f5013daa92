package com.sysabex.bip.voip.impl.domain.interactor.impl

import common.CallIconInfo
import common.LazyProvider

/** The chat toolbar's animated call icon: which chats show it, and which animations were seen. */
class CallIconAnimationInteractor(val animationStore: LazyProvider) {
    val callIconInfoByJid = HashMap<String, CallIconInfo>()

    companion object {
        @JvmStatic
        fun keyFor(callType: Int): String = "call_icon_animation_seen_$callType"
    }
}
