/*
 * Renders one BipButton sample with a fixed label, e.b() text style, d.b() colors and no icon. It
 * matches BipButtonLambda1 except for the colors call.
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
fun BipButtonLambda10(bipComposeTheme: BipThemeScope) {
    // Modifier.width only requests 151 dp; incoming layout constraints still decide the final
    // width.
    BipButton(
        modifier = Modifier.width(151.dp),
        text = "Default Button",
        textStyle = e.b(),
        colors = d.b(),
        onClick = {}
    )
}
