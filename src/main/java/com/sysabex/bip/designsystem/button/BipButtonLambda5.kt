/*
 * Renders the BipButtonLambda4 button, 125 dp with e.c() text and d.a() colors, plus a leading
 * search icon. BipButtonLambda14 is the d.b() variant.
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
fun BipButtonLambda5(bipComposeTheme: BipThemeScope) {
    // painterResource resolves the drawable while composing, so this call must remain inside a
    // composable. The 125 dp width is a preferred size that constraints can override.
    BipButton(
        modifier = Modifier.width(125.dp),
        text = "Small Button",
        textStyle = e.c(),
        colors = d.a(),
        leadingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
