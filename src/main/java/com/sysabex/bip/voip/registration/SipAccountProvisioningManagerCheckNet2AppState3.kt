/*
 * Writes a debug log when the NET2APP state check subscribes. It ignores the Disposable it
 * receives and neither stores nor cancels it.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerCheckNet2AppState3 :
    Lambda<Unit>(1), Function1<Disposable, Unit> {
  override fun invoke(disposable: Disposable) {
    AppLogger.debug("SipAccProvisioningMng", "checkNet2App started")
  }
}
