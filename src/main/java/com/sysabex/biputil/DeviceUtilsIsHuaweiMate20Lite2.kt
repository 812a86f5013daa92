/*
 * Short-circuits on DeviceUtils.isHuawei, then passes Build.MODEL and five bar-separated model
 * codes to DeviceUtils.matchesModel.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiMate20Lite2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "SNE-AL00|SNE-LX1|SNE-LX2|SNE-LX3|INE-LX2")
}
