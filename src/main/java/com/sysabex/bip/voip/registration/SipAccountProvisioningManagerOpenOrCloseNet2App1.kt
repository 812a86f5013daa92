/*
 * Extracts the settings iterable from a CallSettingsResponse for the open-or-close NET2APP flow,
 * passing the collection through without filtering.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.entities.settings.model.CallSettingEntity
import com.sysabex.entities.settings.model.CallSettingsResponse
import kotlin.jvm.internal.Lambda

internal object SipAccountProvisioningManagerOpenOrCloseNet2App1 :
    Lambda<Iterable<CallSettingEntity>>(1), Function1<CallSettingsResponse, Iterable<CallSettingEntity>> {
  override fun invoke(it: CallSettingsResponse): Iterable<CallSettingEntity> = it.settings
}
