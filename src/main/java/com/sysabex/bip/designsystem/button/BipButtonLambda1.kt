/*
 * Renders one BipButton sample with a fixed label, e.b() text style, d.a() colors and no icon.
 * BipButtonLambda10 is the same except that it calls d.b().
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
fun BipButtonLambda1(bipComposeTheme: BipThemeScope) {
    // The 151 dp width is a preferred size, so a narrower parent constraint can still shrink the
    // button.
    BipButton(
        modifier = Modifier.width(151.dp),
        text = "Default Button",
        textStyle = e.b(),
        colors = d.a(),
        onClick = {}
    )
}
