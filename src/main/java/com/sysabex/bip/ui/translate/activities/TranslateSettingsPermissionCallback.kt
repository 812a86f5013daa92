package com.sysabex.bip.ui.translate.activities

import com.sysabex.bip.ui.translate.TranslatePermissionCallback

/**
 * The settings screen's answer to the permission dialog for one direction ([operationTag]: 0 incoming, 1 outgoing):
 * allowed, the stored settings are shown again (now with the switch on); denied, that direction's translation is
 * turned off again.
 */
class TranslateSettingsPermissionCallback(
    private val operationTag: Int,
    private val activity: TranslateSettingsActivity,
) : TranslatePermissionCallback {
    override fun onApprovePermission() = activity.getAutoTranslateWithJid()

    override fun onDenyPermission() = TranslateSettingsActivity.changeAutoTranslate(activity, false, operationTag)
}
