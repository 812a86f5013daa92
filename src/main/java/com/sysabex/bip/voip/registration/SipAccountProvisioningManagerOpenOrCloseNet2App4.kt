package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.entities.settings.model.CallSettingEntity
import kotlin.jvm.internal.Lambda

internal class SipAccountProvisioningManagerOpenOrCloseNet2App4(val manager: SipAccountProvisioningManager) :
    Lambda<Unit>(1), Function1<CallSettingEntity, Unit> {
  /**
   * Logs the received NET2APP value, then tracks the N2ADisabled event with the manager's context when it is off.
   */
  override fun invoke(entity: CallSettingEntity) {
    AppLogger.debug("SipAccProvisioningMng", "openOrCloseNet2App. Settings arrived. net2app: " + entity.isValue)
    if (!entity.isValue) {
      AnalyticsTracker.trackEvent("N2ADisabled", null, manager.context, true)
    }
  }
}
