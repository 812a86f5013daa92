package com.sysabex.bip.ui.settings

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.sysabex.bip.logger.AppLogger
import common.PermissionCallback

/**
 * Emergency settings' Bluetooth help row: the scan permissions asked when the row is tapped with Bluetooth on. Once
 * granted the device can take part in the emergency search; nothing more is asked.
 */
class ClickScanPermissionListener(private val activity: Activity, private val host: Any) : PermissionCallback {
    override fun onGranted() = AppLogger.log("EmergencySettingsActivity", "scan permissions granted (row tap)")
    override fun onDenied() = AppLogger.log("EmergencySettingsActivity", "scan permissions denied (row tap)")
}

/** The same permissions, asked once Bluetooth has been turned on from the screen's dialog (request 1). */
class ResultScanPermissionListener(private val activity: Activity, private val host: Any) : PermissionCallback {
    override fun onGranted() = AppLogger.log("EmergencySettingsActivity", "scan permissions granted (Bluetooth turned on)")
    override fun onDenied() = AppLogger.log("EmergencySettingsActivity", "scan permissions denied (Bluetooth turned on)")
}

/**
 * Android 12 and above, Bluetooth off: turning it on needs the Bluetooth permissions first; once granted the
 * system is asked to turn Bluetooth on, and its answer comes back to the screen as request 1.
 */
class BluetoothPermissionListener(private val activity: Activity, private val host: Any) : PermissionCallback {
    override fun onGranted() = activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
}
