/*
 * Renders a fixed sample badge showing "2" in a 20 dp circle filled with the theme's fab color,
 * leaving textColor to BadgeItem's default.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
fun BipThemeScope.BadgeItemSampleContent() {
    BadgeItem(
        number = "2",
        modifier = Modifier,
        circleSize = 20.dp,
        circleColor = BipComposeTheme.colors.fab
    )
}
