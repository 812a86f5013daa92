/*
 * Only when DeviceUtils.isHuawei holds does DeviceUtils.matchesModel test Build.MODEL against the
 * nine bar-separated ANE codes.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiP20Lite2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "ANE-LX1|ANE-LX2|ANE-LX3|ANE-LX2J|ANE-AL00|ANE-L23|ANE-L22|ANE-L21|ANE-TL00")
}
