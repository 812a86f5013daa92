/*
 * Builds a new DeviceInfo on each call, taking the device ID from the settings provider and the
 * model, OS release and manufacturer from Build.
 */
package com.galrator.utils

import android.os.Build
import android.provider.Settings
import com.galrator.remote.model.base.DeviceInfo

internal object DeviceInfoFactory : () -> DeviceInfo {

    override fun invoke(): DeviceInfo =
        DeviceInfo().apply {
            deviceId = Settings.System.getString(AppHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
            // The OS name is a fixed constant and is not read from the device.
            deviceOs = "ANDROID"
            deviceModel = Build.MODEL
            deviceOsVersion = Build.VERSION.RELEASE
            deviceManufacturer = Build.MANUFACTURER
        }

}
