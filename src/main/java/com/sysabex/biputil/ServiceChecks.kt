package com.sysabex.biputil

import android.app.ActivityManager
import android.content.Context

/** Whether a service of this app of [serviceClass] runs now. */
@Suppress("DEPRECATION")
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == serviceClass.name }
