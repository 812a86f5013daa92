package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger

/** The wait before the engine is stopped was called off (a new call came): logged. */
internal class DelayedDestroyDispose(private val origin: String = "call finished") : () -> Unit {
    override fun invoke() {
        AppLogger.info("VoipManager", "delayed destroy disposed. For origin: $origin")
    }
}
