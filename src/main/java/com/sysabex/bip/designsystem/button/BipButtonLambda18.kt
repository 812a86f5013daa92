/*
 * Renders the BipButtonLambda16 button with a trailing search icon rather than a leading one.
 * BipButtonLambda9 is identical except that it calls d.a() for colors.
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
fun BipButtonLambda18(bipComposeTheme: BipThemeScope) {
    // painterResource reads the drawable only while composing. The 105 dp width is a request that
    // incoming constraints may shrink. The empty onClick means taps have no effect.
    BipButton(
        modifier = Modifier.width(105.dp),
        text = "XSmall Button",
        textStyle = e.d(),
        colors = d.b(),
        trailingIcon = painterResource(id = DesignSystemDrawables.ic_rounded_search),
        onClick = {}
    )
}
