/*
 * Renders a 125 dp BipButton sample with a fixed label, e.c() text style, d.a() colors and no
 * icon. BipButtonLambda13 differs only by calling d.b().
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.d
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.e
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
fun BipButtonLambda4(bipComposeTheme: BipThemeScope) {
    // Modifier.width only requests 125 dp, so parent constraints can still reduce it. The empty
    // onClick leaves taps without effect.
    BipButton(
        modifier = Modifier.width(125.dp),
        text = "Small Button",
        textStyle = e.c(),
        colors = d.a(),
        onClick = {}
    )
}
