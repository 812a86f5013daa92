/*
 * Error callback that logs under tag JoinGroupHL with context joinGroupWithCode, then shows the
 * generic error string through the listener.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger

internal class JoinGroupErrorHandler(private val listener: JoinGroupListener) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        AppLogger.error("JoinGroupHL", "joinGroupWithCode", t)
        listener.showError(R.string.errorGeneric)
    }
}
