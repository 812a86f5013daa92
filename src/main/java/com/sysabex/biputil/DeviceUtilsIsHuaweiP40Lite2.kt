/*
 * Only when DeviceUtils.isHuawei holds is Build.MODEL passed to DeviceUtils.matchesModel with five
 * bar-separated JNY codes.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiP40Lite2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "JNY-L21A|JNY-LX1|JNY-L01A|JNY-L02A|JNY-L22A")
}
