/*
 * Stops ringing on a screen lock callback, but only if the core is ready and loaded and XmppState
 * is not active; it acts the same for either flag value.
 */
package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.xmpp.XmppState
import com.sysabex.voip.CoreProvider

internal class ScreenLockStopRinging : (Boolean) -> Unit {
    override fun invoke(lockScreen: Boolean) {
        if (CoreProvider.isReady() && CoreProvider.instance().coreLoaded && !XmppState.isActive()) {
            AppLogger.info("VoipManager", "ScreenReceiver Lock screen active, stop ringing")
            CoreProvider.instance().stopRinging()
        }
    }
}
