/*
 * Matches the NET2APP setting by name only, ignoring case. Unlike the state-check predicate,
 * isValue is not tested, so both on and off settings pass.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.entities.settings.model.CallSettingEntity
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerOpenOrCloseNet2App2 :
    Lambda<Boolean>(1), Function1<CallSettingEntity, Boolean> {
  override fun invoke(it: CallSettingEntity) = it.name.equals(
      CallSettingEntity.SettingTypes.NET2APP.toString(), ignoreCase = true
  )
}
