/*
 * Runs when the delayed-destroy timer fires: it logs, then destroys the manager with the given
 * origin label.
 */
package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger

internal class DelayedDestroyHandler(private val manager: VoipManagerImpl, private val origin: String = "call finished") : (Long) -> Unit {
    /**
     * The value emitted by the timer is not used.
     */
    override fun invoke(timerOut: Long) {
        AppLogger.info("VoipManager", "delayed destroy invoked")
        manager.destroy(origin)
    }
}
