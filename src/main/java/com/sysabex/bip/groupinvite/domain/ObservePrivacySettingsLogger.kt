/*
 * Logs each GroupInvitePrivacy value it is invoked with, null included, at error level under a
 * fixed tag.
 */
package com.sysabex.bip.groupinvite.domain

import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.groupinvite.GroupInvitePrivacy

internal class ObservePrivacySettingsLogger : Function1<GroupInvitePrivacy?, Unit> {
  private val debugTag: String = "BaseFragmentActivity"


  override fun invoke(it: GroupInvitePrivacy?) {
    AppLogger.e(debugTag, "getPrivacySettings, onNext: $it")

  }
}
