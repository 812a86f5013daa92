package com.sysabex.bip

import android.app.Application
import android.content.pm.PackageManager

/** What the host does at process start that Robolectric leaves until first use: it creates the manifest's providers. */
object HostStart {
    @JvmStatic
    fun startProviders(app: Application) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
    }

    /** A new process: androidx.startup and the VoIP engine (o.LinphoneManager) keep theirs in statics, which tests in one JVM share. */
    @JvmStatic
    fun newProcess() {
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        o.LinphoneManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
