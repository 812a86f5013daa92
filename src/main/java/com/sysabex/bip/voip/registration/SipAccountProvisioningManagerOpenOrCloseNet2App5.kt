/*
 * Logs any Throwable from the open-or-close NET2APP flow at error level with the throwable
 * attached, with no retry or rethrow.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerOpenOrCloseNet2App5 :
    Lambda<Unit>(1), Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    AppLogger.error("SipAccProvisioningMng", "openOrCloseNet2App error", e)
  }
}
