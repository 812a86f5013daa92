/*
 * Decides whether a shared media item should start a secret countdown. Only items with a positive
 * secret time qualify.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import common.MediaUtils

internal object SecretCountdownFilter : (SharedMedia) -> Boolean {
    override fun invoke(it: SharedMedia): Boolean {
        return when {
            it.isSecretWithTime() > 0 -> {
                // Outgoing items pass only with a delivery state of 1, 2 or 9. Incoming items pass
                // once their media is no longer pending.
                if (it.isOutgoing) {
                    (it.deliveryState == 1
                            || it.deliveryState == 2
                            || it.deliveryState == 9)
                } else {
                    MediaUtils.isMediaPending(
                        it.type,
                        it.extA,
                        it.extB,
                        it.isImportedMessage
                    ).not()
                }
            }

            else -> false
        }
    }
}
