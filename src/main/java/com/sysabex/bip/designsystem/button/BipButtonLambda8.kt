/*
 * Renders the BipButtonLambda7 button, 105 dp with e.d() text and d.a() colors, and adds a leading
 * search icon. BipButtonLambda17 is the d.b() variant.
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
fun BipButtonLambda8(bipComposeTheme: BipThemeScope) {
    // painterResource turns the drawable id into a Painter at composition time, so this call needs
    // a composable context. The 105 dp width remains a request.
    BipButton(
        modifier = Modifier.width(105.dp),
        text = "XSmall Button",
        textStyle = e.d(),
        colors = d.a(),
        leadingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
