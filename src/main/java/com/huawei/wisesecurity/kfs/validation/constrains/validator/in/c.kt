package com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.sysabex.bip.theme.compose.BipColors
import com.sysabex.bip.theme.compose.BipTypography
import com.sysabex.bip.theme.compose.BipTypographyLocal
import com.sysabex.bip.theme.compose.ColorsLocal

/** Obfuscated name under which Compose screens read the current theme's colours (b) and text styles (c). */
object c {
    @Composable @ReadOnlyComposable @JvmStatic fun b(): BipColors = ColorsLocal.current
    @Composable @ReadOnlyComposable @JvmStatic fun c(): BipTypography = BipTypographyLocal.current
}
