/*
 * Logs errors from the secret countdown check under the `SharedMediaPanelView` tag.
 */
package com.sysabex.bip.utils

import common.Logger

internal object SecretCountdownErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e("SharedMediaPanelView", "checkMessageOnSecretCountdownStart error", e)
    }
}
