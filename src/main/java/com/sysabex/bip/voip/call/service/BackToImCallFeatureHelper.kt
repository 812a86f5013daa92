package com.sysabex.bip.voip.call.service

/** The floating "back to the call" window's feature (BackToImCallInfoService); the in-call screen holds it. */
class BackToImCallFeatureHelper {
    /** The floating window may show: the app may draw over other apps. */
    fun isBackToImAllowed(): Boolean = android.provider.Settings.canDrawOverlays(com.sysabex.bip.AppContextHolder.context)
}
