package com.sysabex.bip.imos

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.sysabex.biputil.PreferenceHelper
import common.Logger

/**
 * Push registration: the device's FCM token is kept, and the registration is marked done for the installed
 * version (BiPActivity repeats it when the version changes). Without Firebase configured nothing is registered.
 */
object ImosRegistrationHelper {
    private const val TAG = "ImosRegistrationHelper"

    @JvmStatic
    fun register(context: Context, showProgress: Boolean, callback: Runnable?, fromResume: Boolean, source: Int) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            Logger.i(TAG, "push registration skipped: Firebase is not configured (from $source)")
            return
        }
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            @Suppress("DEPRECATION")
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            PreferenceHelper.getPreferences(context).edit()
                .putString("fcm_token", token)
                .putBoolean("gcmRegistrationCompleted", true)
                .putInt("fcmRegistrationAppVersion", version)
                .apply()
            callback?.run()
        }
    }
}
