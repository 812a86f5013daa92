package com.sysabex.bip.ui.privacy

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's screens as they come and go: until the first screen has resumed (the cold start is done), a screen's
 * creation marks the cold-start step.
 */
class AppLifecycleHandler : Application.ActivityLifecycleCallbacks {
    var startupDone = false
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLifecycleHandlerOnActivityCreated2(this).invoke()
    }

    override fun onActivityResumed(activity: Activity) {
        startupDone = true
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
