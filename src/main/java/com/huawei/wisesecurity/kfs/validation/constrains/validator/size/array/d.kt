package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import androidx.compose.runtime.Composable
import com.sysabex.bip.designsystem.button.BipButtonDefaults
import com.sysabex.bip.designsystem.button.ButtonColors

/**
 * Obfuscated name under which the button samples reach the design system's button colours (a(), b()); the privacy
 * user picker's actions (back, done, close, a row, a search) are its subclasses.
 */
open class d {
    companion object {
        @Composable @JvmStatic fun a(): ButtonColors = BipButtonDefaults.primaryColors()
        @Composable @JvmStatic fun b(): ButtonColors = BipButtonDefaults.secondaryColors()
    }
}
