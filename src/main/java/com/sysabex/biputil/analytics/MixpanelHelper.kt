package com.sysabex.biputil.analytics

import com.sysabex.bip.AppContextHolder

/**
 * The product analytics (Mixpanel) the call screens hand to their call-start actions, and the backup reports its
 * events through (the app's analytics log, as `unnamed.Analytics` writes it).
 */
open class MixpanelHelper {
    /** Reports the named event, with no properties. */
    open fun track(event: String) = unnamed.Analytics.track(event, null, AppContextHolder.context)
}
