/*
 * Logs any Throwable raised by the NET2APP state check at error level together with the throwable,
 * and neither rethrows nor retries.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerCheckNet2AppState5 :
    Lambda<Unit>(1), Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    AppLogger.error("SipAccProvisioningMng", "checkNet2AppState error", e)
  }
}
