/*
 * Builds six newline-terminated lines, each a Build field label, a space and that field's current
 * value, including a newline after the last line.
 */
package com.sysabex.biputil

internal object DeviceUtilsDeviceInfoDesc2 : () -> String {
    override fun invoke(): String =
        "Build.PRODUCT " + android.os.Build.PRODUCT + "\n" +
        "Build.FINGERPRINT " + android.os.Build.FINGERPRINT + "\n" +
        "Build.MANUFACTURER " + android.os.Build.MANUFACTURER + "\n" +
        "Build.MODEL " + android.os.Build.MODEL + "\n" +
        "Build.BRAND " + android.os.Build.BRAND + "\n" +
        "Build.DEVICE " + android.os.Build.DEVICE + "\n"
}
