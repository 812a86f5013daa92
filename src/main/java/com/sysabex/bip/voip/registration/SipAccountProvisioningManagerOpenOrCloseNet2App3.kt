/*
 * Writes a debug log containing the reason given at construction when the open-or-close NET2APP
 * request subscribes. The Disposable argument is not used.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Lambda

internal class SipAccountProvisioningManagerOpenOrCloseNet2App3(val reason: String) :
    Lambda<Unit>(1), Function1<Disposable, Unit> {
  override fun invoke(disposable: Disposable) {
    AppLogger.debug("SipAccProvisioningMng", "openOrCloseNet2App. reason: $reason")
  }
}
