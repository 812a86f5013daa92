/*
 * Renders the BipButtonLambda4 button with a trailing search icon instead of a leading one.
 * BipButtonLambda15 is identical apart from using d.b() for colors.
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
fun BipButtonLambda6(bipComposeTheme: BipThemeScope) {
    // The icon Painter comes from painterResource during composition. Modifier.width asks for 125
    // dp, but a narrower parent still wins. The empty onClick means taps do nothing.
    BipButton(
        modifier = Modifier.width(125.dp),
        text = "Small Button",
        textStyle = e.c(),
        colors = d.a(),
        trailingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
