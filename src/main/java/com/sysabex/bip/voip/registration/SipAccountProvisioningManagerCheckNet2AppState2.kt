/*
 * Accepts a setting only when its name equals NET2APP, ignoring case, and its isValue is true, so
 * a NET2APP setting that is off yields false.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.entities.settings.model.CallSettingEntity
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerCheckNet2AppState2 :
    Lambda<Boolean>(1), Function1<CallSettingEntity, Boolean> {
  override fun invoke(it: CallSettingEntity) = it.name.equals(
      CallSettingEntity.SettingTypes.NET2APP.toString(),
      ignoreCase = true
  ) && it.isValue
}
