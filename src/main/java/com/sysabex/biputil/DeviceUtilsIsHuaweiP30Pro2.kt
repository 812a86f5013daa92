/*
 * Only when DeviceUtils.isHuawei holds does DeviceUtils.matchesModel check Build.MODEL against six
 * bar-separated VOG codes.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuaweiP30Pro2 : () -> Boolean {
    override fun invoke(): Boolean = DeviceUtils.isHuawei && DeviceUtils.matchesModel(android.os.Build.MODEL, "VOG-L29|VOG-L09|VOG-L04|VOG-AL00|VOG-AL10|VOG-TL00")
}
