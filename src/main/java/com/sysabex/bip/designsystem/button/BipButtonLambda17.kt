/*
 * Renders the BipButtonLambda16 button, 105 dp with e.d() text and d.b() colors, and adds a
 * leading search icon. BipButtonLambda8 is the d.a() variant.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.d
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.e
import com.sysabex.bip.core.designsystem.DesignSystemDrawables
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
fun BipButtonLambda17(bipComposeTheme: BipThemeScope) {
    // The drawable becomes a Painter through painterResource during composition, so the call
    // cannot move outside a composable. The width is a preferred 105 dp.
    BipButton(
        modifier = Modifier.width(105.dp),
        text = "XSmall Button",
        textStyle = e.d(),
        colors = d.b(),
        leadingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
