/*
 * Supplies the same empty-state content as EmptyContentViewLambda1, with the colors passed as
 * named arguments.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/**
 * No modifier is passed, so EmptyContentView uses its own default for it.
 */
internal val GalleryViewLambda2: @Composable BipThemeScope.() -> Unit = {
    EmptyContentView(iconColor = BipComposeTheme.colors.iconColor, backgroundColor = BipComposeTheme.colors.backgroundColor, title = "No Media Found", description = "You have not selected any media yet.")
}
