/*
 * DeviceUtils.matchesModel is called with Build.MODEL and "JAT-L41" only when DeviceUtils.isHuawei
 * holds.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiHonor8APro2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "JAT-L41")
}
