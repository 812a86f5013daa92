/*
 * Error callback that logs the throwable under tag JoinGroupHL with context getGroupWithName, then
 * shows the generic error string through the listener.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger

internal class GroupJoinDialogErrorHandler(private val listener: JoinGroupListener) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        AppLogger.error("JoinGroupHL", "getGroupWithName", t)
        listener.showError(R.string.errorGeneric)
    }
}
