/*
 * Records the "AppColdStartup" step with StartupTracker, but only while the handler's startupDone
 * flag is false.
 */
package com.sysabex.bip.ui.privacy

import com.sysabex.biputil.startup.StartupTracker

internal class AppLifecycleHandlerOnActivityCreated2(
    private val handler: AppLifecycleHandler
): Function0<Unit> {
    override fun invoke() {
        if (!handler.startupDone)
            StartupTracker.markStep("AppColdStartup")
    }
}
