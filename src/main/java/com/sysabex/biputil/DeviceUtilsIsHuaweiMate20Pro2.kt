/*
 * Checks DeviceUtils.isHuawei first, then hands Build.MODEL and two bar-separated codes to
 * DeviceUtils.matchesModel.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiMate20Pro2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "LYA-L09|LYA-L29")
}
