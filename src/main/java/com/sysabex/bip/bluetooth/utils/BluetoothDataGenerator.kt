package com.sysabex.bip.bluetooth.utils

import android.content.Context
import android.content.pm.PackageManager
import com.sysabex.biputil.permission.PermissionConstants

/** The emergency Bluetooth feature's device checks: whether the device can take part, and the permissions a scan needs. */
object BluetoothDataGenerator {
    /** The device has Bluetooth Low Energy, which the emergency search and its server use. */
    @JvmStatic
    fun isBluetoothSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** The runtime permissions a Bluetooth scan asks for on this Android version. */
    @JvmStatic
    fun requiredPermissions(): Array<String> = PermissionConstants.BLUETOOTH_SCAN_PERMISSIONS
}
