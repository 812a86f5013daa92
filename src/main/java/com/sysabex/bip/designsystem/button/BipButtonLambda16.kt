/*
 * Renders a 105 dp BipButton sample with a fixed label, e.d() text style, d.b() colors and no
 * icon. BipButtonLambda7 differs only by using d.a().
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
fun BipButtonLambda16(bipComposeTheme: BipThemeScope) {
    // Modifier.width asks for 105 dp, and tighter parent constraints can override this. The empty
    // onClick makes tapping the button do nothing.
    BipButton(
        modifier = Modifier.width(105.dp),
        text = "XSmall Button",
        textStyle = e.d(),
        colors = d.b(),
        onClick = {}
    )
}
