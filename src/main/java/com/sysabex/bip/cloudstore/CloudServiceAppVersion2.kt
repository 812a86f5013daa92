/*
 * Supplies the app version name without the debug key, read from the cloud service's context on
 * each call.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.biputil.ViewUtils

class CloudServiceAppVersion2(
    private val cloudService: CloudService
) : () -> String {
    override fun invoke(): String {
        return ViewUtils.getAppVersionNameWithoutDebugKey(cloudService.context)
    }
}
