package com.sysabex.biputil

import android.os.Build

/**
 * && short-circuits, so the model is compared only after the Verizon manufacturer check passes.
 */
internal object DeviceUtilsIsVerizonHero22 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVerizon && Build.MODEL.equals("hero2qltevzw", ignoreCase = true)
}
