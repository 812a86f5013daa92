package com.sysabex.bip.bluetooth.utils

import android.content.Context
import android.content.pm.PackageManager
import com.sysabex.biputil.permission.PermissionConstants
import java.util.UUID

/**
 * The emergency Bluetooth feature's device checks (whether the device can take part, the permissions a scan needs) and
 * the data a device advertises as its manufacturer data.
 */
object BluetoothDataGenerator {
    /** The device has Bluetooth Low Energy, which the emergency search and its server use. */
    @JvmStatic
    fun isBluetoothSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** The runtime permissions a Bluetooth scan asks for on this Android version. */
    @JvmStatic
    fun requiredPermissions(): Array<String> = PermissionConstants.BLUETOOTH_SCAN_PERMISSIONS

    /**
     * A new id that tells devices apart. [own]: the id this device advertises, which must fit the 31-byte advertisement
     * beside the service id and the flags (6 characters); else a stand-in for a device that advertised none (8 characters).
     */
    @JvmStatic
    fun generate(own: Boolean): String = UUID.randomUUID().toString().replace("-", "").substring(0, if (own) 6 else 8)
}
