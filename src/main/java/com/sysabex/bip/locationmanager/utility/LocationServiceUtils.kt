package com.sysabex.bip.locationmanager.utility

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.sysabex.bip.R

/** The device's location service: whether it is on, and the prompt that leads to its settings. */
object LocationServiceUtils {
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false

    /** A dialog with [messageRes] whose OK opens the location settings (result as [requestCode]). */
    @JvmStatic
    fun createLocationDialog(activity: Activity, requestCode: Int, messageRes: Int): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(R.string.dialog_btn_ok) { _, _ ->
                @Suppress("DEPRECATION")
                activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
            }
            .setNegativeButton(R.string.dialog_btn_cancel, null)
            .create()
}
