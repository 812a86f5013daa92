package com.sysabex.bip.ui.chat

import android.content.Context
import android.os.Bundle
import org.robolectric.Shadows.shadowOf

/**
 * The Play services version the library's manifest would merge into the app's. This build's manifest has none (it
 * stops WorkManager's work here), so a Google map fragment cannot inflate; a test of a Google-only map screen sets it
 * for itself and clears it after. Play services read it once per process, so each change makes them read it anew.
 * The device has no Play services either way: the map shows Google's fallback.
 */
object PlayServicesManifest {
    fun setVersion(context: Context, version: Int?) {
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb")
            .apply { isAccessible = true }.setBoolean(null, false)
        val app = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo
        app.metaData = (app.metaData ?: Bundle()).apply {
            if (version == null) remove("com.google.android.gms.version") else putInt("com.google.android.gms.version", version)
        }
    }

    fun declare(context: Context) =
        setVersion(context, com.google.android.gms.common.GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE)
}
