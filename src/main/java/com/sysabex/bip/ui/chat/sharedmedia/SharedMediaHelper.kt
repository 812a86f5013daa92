package com.sysabex.bip.ui.chat.sharedmedia

import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia

/** What a screen does with the media its panel loaded: a secret message's countdown starts once it is shown. */
object SharedMediaHelper {
    fun onItemsLoaded(activity: BaseFragmentActivity, startCountdown: (String?) -> Unit, items: List<SharedMedia>) {
        items.filter { it.isSecretWithTime() > 0 }.forEach { startCountdown(it.pid) }
    }
}
