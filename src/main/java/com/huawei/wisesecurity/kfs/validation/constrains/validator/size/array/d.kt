package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import androidx.compose.runtime.Composable
import com.sysabex.bip.designsystem.button.BipButtonDefaults
import com.sysabex.bip.designsystem.button.ButtonColors

/** Obfuscated name under which the button samples reach the design system's button colours. */
object d {
    @Composable @JvmStatic fun a(): ButtonColors = BipButtonDefaults.primaryColors()
    @Composable @JvmStatic fun b(): ButtonColors = BipButtonDefaults.secondaryColors()
}
