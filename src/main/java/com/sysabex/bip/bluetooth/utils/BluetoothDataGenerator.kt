package com.sysabex.bip.bluetooth.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentManager
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.client.BluetoothDeviceInfo
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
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

    /** The device has Bluetooth LE and a Bluetooth adapter (on or off). */
    @JvmStatic
    fun isBluetoothAvailable(context: Context): Boolean = isBluetoothSupported(context) &&
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter != null

    /** How many devices are nearby (each device once, by its address). */
    @JvmStatic
    fun countDevices(devices: List<BluetoothDeviceInfo>): Int = devices.distinctBy { it.device.macAddress }.size

    /** Tells the user that this device cannot take part in Bluetooth messaging. */
    @JvmStatic
    fun showBluetoothUnavailableDialog(fragmentManager: FragmentManager) {
        BipDialogBuilder2(BipDialogType.Info).apply {
            titleRes = R.string.bluetooth_disabled
            messageRes = R.string.emergency_bluetooth_unavailable
            positiveRes = R.string.dialog_btn_ok
        }.build().showDialog(fragmentManager, "BipFragmentDialog")
    }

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
