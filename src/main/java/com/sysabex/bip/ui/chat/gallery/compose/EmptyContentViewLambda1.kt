/*
 * Supplies themed content that draws the gallery's empty state with fixed texts.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/**
 * Takes the icon and background colors from BipComposeTheme.colors under a BipThemeScope receiver;
 * no modifier is passed.
 */
internal val EmptyContentViewLambda1: @Composable BipThemeScope.() -> Unit = {
    EmptyContentView(BipComposeTheme.colors.iconColor, BipComposeTheme.colors.backgroundColor, title = "No Media Found", description = "You have not selected any media yet.")
}
