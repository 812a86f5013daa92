package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.bip.designsystem.button.BipButtonDefaults
import com.sysabex.bip.designsystem.button.ButtonParams

/** Obfuscated name under which the button samples reach the design system's button sizes. */
object e {
    @JvmStatic fun b(): ButtonParams = BipButtonDefaults.defaultSize()
    @JvmStatic fun c(): ButtonParams = BipButtonDefaults.smallSize()
    @JvmStatic fun d(): ButtonParams = BipButtonDefaults.xsmallSize()
}
