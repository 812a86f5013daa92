/*
 * Handles a failed avatar load by logging the error under the avatar manager tag, then calling
 * onFailure on the callback if there is one.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.logger.AppLogger

private class AvatarFailureHandler(private val callback: AvatarCallback?) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        AppLogger.error("ContactAvatarManager", "loadUserAvatar failed", e)
        callback?.onFailure()
    }
}
