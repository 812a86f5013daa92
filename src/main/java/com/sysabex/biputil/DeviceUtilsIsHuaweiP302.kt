/*
 * Only when DeviceUtils.isHuawei holds is Build.MODEL passed to DeviceUtils.matchesModel with five
 * bar-separated ELE codes.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiP302 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "ELE-L29|ELE-L09|ELE-L04|ELE-AL00|ELE-TL00")
}
