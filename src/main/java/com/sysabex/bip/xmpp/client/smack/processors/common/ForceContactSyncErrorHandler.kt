/*
 * Logs any throwable from a forced contact sync under the ForceContactSyncProcessor tag.
 */
package com.sysabex.bip.xmpp.client.smack.processors.common

import com.sysabex.bip.logger.AppLogger

object ForceContactSyncErrorHandler : (Throwable) -> Unit {
	override fun invoke(p1: Throwable) = AppLogger.logException("ForceContactSyncProcessor", "Error occurred during contacts sync", p1)
}
