/*
 * Renders a 105 dp BipButton sample with a fixed label, e.d() text style, d.a() colors and no
 * icon. BipButtonLambda16 differs only by calling d.b().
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
fun BipButtonLambda7(bipComposeTheme: BipThemeScope) {
    // The 105 dp width is a preferred size from Modifier.width, and tighter parent constraints can
    // shrink it. The empty onClick means tapping has no effect.
    BipButton(
        modifier = Modifier.width(105.dp),
        text = "XSmall Button",
        textStyle = e.d(),
        colors = d.a(),
        onClick = {}
    )
}
