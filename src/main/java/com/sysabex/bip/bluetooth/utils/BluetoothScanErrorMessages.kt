/*
 * Maps rxandroidble's BleScanException reason codes to readable explanations of why a scan failed.
 * It is built once, when the object is first used.
 */
package com.sysabex.bip.bluetooth.utils

import android.util.SparseArray
import com.polidea.rxandroidble2.exceptions.BleScanException

/** Why a Bluetooth scan failed, by BleScanException reason. */
object BluetoothScanErrorMessages {
    @JvmStatic
    val messages: SparseArray<String> = SparseArray<String>().apply {
        put(BleScanException.BLUETOOTH_CANNOT_START, "Bluetooth cannot start")
        put(BleScanException.BLUETOOTH_DISABLED, "Bluetooth is disabled")
        put(BleScanException.BLUETOOTH_NOT_AVAILABLE, "Bluetooth is not available")
        put(BleScanException.LOCATION_PERMISSION_MISSING, "The location permission is missing")
        put(BleScanException.LOCATION_SERVICES_DISABLED, "Location services are disabled")
        put(BleScanException.SCAN_FAILED_ALREADY_STARTED, "A scan with the same settings is already running")
        put(BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED, "The app could not be registered for scanning")
        put(BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED, "Scanning with these settings is not supported")
        put(BleScanException.SCAN_FAILED_INTERNAL_ERROR, "Scan failed: internal error")
        put(BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES, "Scan failed: out of hardware resources")
        // The platform's limit on how often an app may start scans.
        put(BleScanException.UNDOCUMENTED_SCAN_THROTTLE, "Android 7+ does not allow more scans")
        put(BleScanException.UNKNOWN_ERROR_CODE, "Unknown error")
    }
}
