/*
 * Supplies the service version string by delegating to AppInfo.version on each call.
 */
package com.sysabex.data.net

import com.sysabex.data.config.AppInfo

internal object ImosServiceVersionProvider : (() -> String) {
    override fun invoke(): String {
        return AppInfo.version()
    }
}
