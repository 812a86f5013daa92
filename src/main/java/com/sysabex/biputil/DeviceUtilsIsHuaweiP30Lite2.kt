/*
 * Only after DeviceUtils.isHuawei holds is Build.MODEL given to DeviceUtils.matchesModel with the
 * MAR pattern.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiP30Lite2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "MAR-L.?.?.?.?.?")
}
