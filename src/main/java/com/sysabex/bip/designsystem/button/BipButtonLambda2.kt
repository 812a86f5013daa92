/*
 * Renders the BipButtonLambda1 button, 151 dp with e.b() text and d.a() colors, plus a leading
 * search icon. BipButtonLambda11 is the d.b() variant.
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
fun BipButtonLambda2(bipComposeTheme: BipThemeScope) {
    // painterResource converts the drawable id into a Painter during composition, so this must
    // stay in a composable. The 151 dp width is preferred, not guaranteed.
    BipButton(
        modifier = Modifier.width(151.dp),
        text = "Default Button",
        textStyle = e.b(),
        colors = d.a(),
        leadingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
