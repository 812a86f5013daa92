/*
 * Subscription hook for the delayed-destroy timer that only logs its origin label and leaves the
 * received disposable untouched.
 */
package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable

internal class DelayedDestroyLogger(private val origin: String = "call finished") : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        AppLogger.info("VoipManager", "delayed destroy after 2 sec. For origin: $origin")
    }
}
