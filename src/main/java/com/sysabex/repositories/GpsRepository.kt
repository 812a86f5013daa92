package com.sysabex.repositories

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.sysabex.entities.gps.GpsResult
import com.sysabex.entities.gps.PendingIntentWrapper
import io.reactivex.Single

/**
 * Whether the device can give a location fix: Success while a location provider is on; otherwise a dialog to turn
 * location on (the system's location settings), or SettingsChangeUnavailable where the device has no such settings.
 */
class GpsRepository(private val context: Context) {
    fun checkGpsStatus(): Single<GpsResult> = Single.fromCallable {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        when {
            lm == null -> GpsResult.SettingsChangeUnavailable
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ->
                GpsResult.Success
            intent.resolveActivity(context.packageManager) == null -> GpsResult.SettingsChangeUnavailable
            else -> GpsResult.ShowEnableGpsDialog(PendingIntentWrapper(
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)))
        }
    }
}
